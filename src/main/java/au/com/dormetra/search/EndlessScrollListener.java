/*
 * Decides on each scroll callback whether to call onLoadMore. It uses the scroll state recorded by
 * onScrollStateChanged, plus the item count and first item of the last accepted request.
 */
package au.com.dormetra.search;

import android.widget.AbsListView;

/**
 * Asks for the next page when a list the user is scrolling comes within a few items of its end.
 * Pages are counted from 0 and hold pageSize items, so a list of 40 asks for page 2; a list ending
 * with a part page has no more to ask for. A list asks once at a size: only another size or another
 * list (a new first item) asks again.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * The items of a full page (the search asks for pages of 20).
     */
    private final int pageSize = 20;
    /**
     * How many items may still be below the last visible one when the next page is asked for.
     */
    private final int visibleThreshold = 5;

    /**
     * Latest state from onScrollStateChanged. It starts idle, so callbacks that come before any
     * touch never load.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Item count and first item at the last request onLoadMore accepted; -1 and null before any.
     */
    private int requestedAt = -1;
    private Object requestedFirst = null;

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
        // Layout passes at rest do not ask; only a list the user moves does.
        if (scrollState == SCROLL_STATE_IDLE || totalItemCount == 0 || totalItemCount % pageSize != 0) {
            return;
        }
        // Compared by reference, so a list rebuilt with new objects counts as a different list
        // even at the same size.
        Object first = view.getItemAtPosition(0);
        if (totalItemCount == requestedAt && first == requestedFirst) {
            return;
        }
        // Example: 40 items, the first visible at 30, 6 visible: 30 + 6 + 5 = 41 ≥ 40, so page 40
        // / 20 = 2 is asked for.
        if (firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount
                && onLoadMore(totalItemCount / pageSize, totalItemCount)) {
            // Recorded only when onLoadMore returns true, so a refused load is tried again on the
            // next scroll.
            requestedAt = totalItemCount;
            requestedFirst = first;
        }
    }
}
