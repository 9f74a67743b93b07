/*
 * Drives the product search screen through the real activity. openSearch launches the app, opens
 * search from the home header and waits until the grid holds the first 20 results, and every test
 * starts from there. The static helpers read the grid through SearchFragment.instance, so they
 * work only after openSearch has set it up. type, tick and prices act on that live screen while
 * the tests poll with waitFor until the results and the server's recorded events and sales match.
 */
package au.com.dormetra.search;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.product.ProductDetailFragment2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The search jobs, from the header's search bar on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Starts the app, taps the header's search bar and waits for the first page of everything (22 products). */
    static MainActivity openSearch() throws Exception {
        MainActivity activity = launch();
        waitFor("the header's search bar", () -> activity.findViewById(R.id.search_bar_dummy).isShown());
        activity.findViewById(R.id.search_bar_dummy).performClick();
        // Polling the fragment and its grid first avoids reading a null instance before the
        // fragment exists. 20 is the first page: the other two of the 22 arrive only on scroll.
        waitFor("the first page", () -> SearchFragment.instance != null && SearchFragment.instance.gridView != null
                && grid().getCount() == 20);
        return activity;
    }

    static GridView grid() {
        return SearchFragment.instance.gridView;
    }

    static void type(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchBar_editText)).setText(text);
    }

    /** The prices the result cells show, in order. */
    static List<String> prices() {
        List<String> prices = new ArrayList<>();
        // Only laid-out children are read, so the list holds the visible cells, not every adapter
        // item; for one or two results that is all of them.
        for (int i = 0; i < grid().getChildCount(); i++)
            prices.add(((TextView) grid().getChildAt(i).findViewById(R.id.lblProductListDp)).getText().toString());
        return prices;
    }

    /** Opens a filter's list (unless it is open) and taps the row of that value. */
    static void tick(MainActivity activity, int filterButton, String value) {
        ListView list = activity.findViewById(R.id.search_filter_list);
        // The filter button is tapped only when the panel does not already report it open, so a
        // second tick on the same filter reuses the open list.
        if (SearchFragment.instance.searchManager.filterPanel.openedButtonId != filterButton)
            activity.findViewById(filterButton).performClick();
        // Rows off screen have no views, so each pass scrolls to the matching value's position and
        // then checks for a view showing its text.
        waitFor("the " + value + " row", () -> {
            for (int i = 0; i < list.getCount(); i++)
                if (((SearchFacetValue) list.getItemAtPosition(i)).getName().equals(value))
                    list.setSelection(i); // scrolled to it
            return findText(list, value) != null;
        });
        ((View) findText(list, value).getParent()).performClick();
    }

    @Test
    public void typingAWordShowsTheMatchingProducts() throws Exception {
        MainActivity activity = openSearch();
        type(activity, "jacket");
        waitFor("the two jackets", () -> grid().getCount() == 2);
        // Results keep the server's order, with the 1690 jacket before the 790 one.
        assertEquals(Arrays.asList("฿1690", "฿790"), prices());
        // The search is reported as an event whose Term is the typed word and whose Results is the
        // count shown.
        waitFor("UserSearchPerformed at the store", () -> server.events().stream()
                .anyMatch(event -> event.optString("Term").equals("jacket") && event.optInt("Results") == 2));
    }

    @Test
    public void facetsAndPriceNarrowTheResultsAndClearingShowsAllAgain() throws Exception {
        MainActivity activity = openSearch();
        // Each facet narrows the previous result, from 20 to 3 by brand, 3 to 2 by category and 2
        // to 1 by size, so the filters combine rather than replace one another.
        tick(activity, R.id.search_bar_filter_brand, "Coastline");
        waitFor("Coastline's 3 products", () -> grid().getCount() == 3);
        tick(activity, R.id.search_bar_filter_category, "Tops");
        waitFor("its 2 tops", () -> grid().getCount() == 2);
        tick(activity, R.id.search_bar_filter_size, "L");
        waitFor("the top in L", () -> grid().getCount() == 1);
        assertEquals(Arrays.asList("฿890"), prices());
        // A button with an active filter is drawn selected.
        assertTrue(activity.findViewById(R.id.search_bar_filter_size).isSelected());

        // Ticking L again removes it, so the count returns to the two tops of the brand and
        // category still set.
        tick(activity, R.id.search_bar_filter_size, "L");
        waitFor("both tops again", () -> grid().getCount() == 2);
        // Opening the price panel and moving the maximum to 800 drops the 890 top and leaves the
        // 790 one.
        activity.findViewById(R.id.search_bar_filter_price).performClick();
        ((SeekBar) activity.findViewById(R.id.search_filter_price_max)).setProgress(800);
        waitFor("the top up to 800", () -> grid().getCount() == 1);
        assertEquals(Arrays.asList("฿790"), prices());

        // Clear drops every facet and the price at once, closes the filter panel and deselects all
        // four buttons.
        activity.findViewById(R.id.search_filter_clear).performClick();
        waitFor("all products again", () -> grid().getCount() == 20);
        assertFalse(activity.findViewById(R.id.product_filter_dummy_panel).isShown());
        for (int button : new int[] {R.id.search_bar_filter_brand, R.id.search_bar_filter_category,
                R.id.search_bar_filter_size, R.id.search_bar_filter_price})
            assertFalse(activity.findViewById(button).isSelected());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        openSearch();
        GridView grid = grid();
        // A drag is built by hand: down near the bottom, a move 60 px higher every 20 ms, then up
        // 1800 px above the start (30 × 60), which carries the grid toward its end.
        long t = SystemClock.uptimeMillis();
        int x = grid.getWidth() / 2, y = grid.getHeight() - 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves stop early once the count leaves 20, that is once page 2 has arrived; at most
        // 30 steps are sent.
        for (int i = 1; i <= 30 && grid.getCount() == 20; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
            // Idling between moves lets the grid scroll and its scroll listener run.
            au.com.dormetra.AppTestSupport.idle(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - 1800, 0));
        // 22 is 20 from page 1 plus 2 from page 2, so page 2 was appended, not swapped in.
        waitFor("page 2 after page 1", () -> grid.getCount() == 22);
    }

    @Test
    public void tappingAResultOpensTheProductAndEntersItsSale() throws Exception {
        MainActivity activity = openSearch();
        type(activity, "wind jacket");
        waitFor("the wind jacket", () -> grid().getCount() == 1);
        // performItemClick runs the grid's item listener as a tap would, for the first and only
        // cell.
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        waitFor("the product details", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentBody) instanceof ProductDetailFragment2
                && findText(activity.findViewById(R.id.contentBody), "Wind Jacket") != null);
        // Opening the product enters its sale on the server, and only that one sale is recorded.
        waitFor("EnteredSale", () -> server.enteredSales().equals(Arrays.asList("5002")));
    }

    @Test
    public void clearingTheSearchWhileItsResultsAreOnTheWayShowsAllProducts() throws Exception {
        MainActivity activity = openSearch();
        type(activity, "jacket");
        // the debounced search goes out and its reply waits on the main thread
        Thread.sleep(2500);
        // The search bar's button clears the text and the query, and the late reply for "jacket"
        // must not replace the full list that the clear brings back.
        activity.findViewById(R.id.searchBar_button).performClick();
        waitFor("all products again", () -> grid().getCount() == 20);
        assertEquals("", ((EditText) activity.findViewById(R.id.searchBar_editText)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyState() throws Exception {
        MainActivity activity = openSearch();
        // The empty-state text is read from resources, so the check holds for whatever the current
        // wording is.
        String empty = activity.getString(R.string.search_no_results);
        // It must not show before any search, or the later wait would pass at once.
        assertNull(findText(activity.findViewById(R.id.contentBody), empty));
        type(activity, "zebra");
        waitFor("the empty state", () -> findText(activity.findViewById(R.id.contentBody), empty) != null);
        // The grid is emptied, not merely covered by the message.
        assertEquals(0, grid().getCount());
    }
}
