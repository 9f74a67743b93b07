package au.com.dormetra.search;

import android.widget.AbsListView;

/**
 * Asks for the next page when a scrolling list comes within a few rows of its end. The page asked
 * for is counted from 0: a list that grows after an ask holds one page more; any other change of
 * its size is a new list, which starts again at page 0. One ask per list size.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * How many items may still be below the last visible one when the next page is asked for.
     */
    private final int visibleThreshold = 5;

    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * The list size at which the last page was asked for, or -1.
     */
    private int requestedAt = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Loads the page; returns true when more items are on their way.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount != previousTotal) {
            currentPage = (requestedAt == previousTotal && totalItemCount > previousTotal) ? currentPage + 1 : 0;
            previousTotal = totalItemCount;
            requestedAt = -1;
        }

        // Only a list the user moves asks; layout passes at rest do not.
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0 && requestedAt != totalItemCount
                && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            if (onLoadMore(currentPage + 1, totalItemCount)) {
                requestedAt = totalItemCount;
            }
        }
    }
}
