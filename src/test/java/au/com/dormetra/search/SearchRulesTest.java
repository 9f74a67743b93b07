/*
 * Checks the rules search rests on. The server's SearchEnabled setting decides whether the search
 * bar shows. Ticked values of one facet widen the results while different facets narrow them, and
 * the price seek bars become a numeric filter. A repeated term is answered without a new server
 * request until the price range changes, and facet values sort by count, then by name.
 * SearchTest's helpers open search, tick facet values and type terms. The tests wait on the result
 * grid's count, since results come after the query is sent, and count the server's recorded events
 * per search term.
 */
package au.com.dormetra.search;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.startServer;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.search.SearchTest.grid;
import static au.com.dormetra.search.SearchTest.openSearch;
import static au.com.dormetra.search.SearchTest.tick;
import static au.com.dormetra.search.SearchTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import au.com.dormetra.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The rules the search jobs rest on: the server's switch, facet and price parameters, facet order, the cache. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void theSearchBarNeedsTheServersSearchSetting() throws Exception {
        // The setting is made before the app is launched, so startup already sees search switched
        // off.
        startServer().setting("SearchEnabled", false);
        MainActivity activity = launchOnly();
        // A second of idling lets startup finish before the bar's visibility is judged.
        idle(1000);
        assertFalse(activity.findViewById(R.id.header_bar).isShown());
    }

    @Test
    public void valuesOfOneFacetAreAlternativesAndFacetsMustAllMatch() throws Exception {
        MainActivity activity = openSearch();
        tick(activity, R.id.search_bar_filter_size, "M");
        // M gives 3 products. Adding L widens the results to 4, since values of one facet are
        // alternatives. Adding Coastline narrows them to 3, since facets must all match.
        waitFor("3 products in M", () -> grid().getCount() == 3);
        tick(activity, R.id.search_bar_filter_size, "L");
        waitFor("4 products in M or L", () -> grid().getCount() == 4);
        tick(activity, R.id.search_bar_filter_brand, "Coastline");
        waitFor("Coastline's 3 of them", () -> grid().getCount() == 3);
        // g() gives one inner array per facet, with that facet's ticked values side by side; brand
        // comes first although it was ticked last.
        assertEquals("[[\"brand:Coastline\"],[\"sizename:M\",\"sizename:L\"]]",
                SearchFragment.instance.searchManager.query.g());
    }

    @Test
    public void priceBoundsBecomeThePriceFilter() throws Exception {
        MainActivity activity = openSearch();
        activity.findViewById(R.id.search_bar_filter_price).performClick();
        SeekBar min = activity.findViewById(R.id.search_filter_price_min);
        SeekBar max = activity.findViewById(R.id.search_filter_price_max);
        // Progress is a price, not a fraction: 2000 gives the filter price>=2000.
        min.setProgress(2000);
        waitFor("the one product from 2000", () -> grid().getCount() == 1);
        assertTrue(numericFilters().endsWith(",price>=2000"));

        // Moving max below min pulls min down to 1000, so the filter becomes the range 1000 to
        // 1000.
        max.setProgress(1000);
        assertEquals("the lowest price follows the highest down", 1000, min.getProgress());
        waitFor("nothing at exactly 1000", () -> grid().getCount() == 0);
        assertTrue(numericFilters().endsWith(",price:1000 to 1000"));

        max.setProgress(max.getMax());
        waitFor("7 products from 1000", () -> grid().getCount() == 7);
        min.setProgress(0);
        waitFor("all products", () -> grid().getCount() == 20);
        // With max at its end and min at 0, no price term is sent, and only the fixed availability
        // terms lead the string.
        assertFalse(numericFilters().contains("price"));
        assertTrue(numericFilters().startsWith("isavailable=1,qty>0,memberstarttime<"));
    }

    private static String numericFilters() {
        return SearchFragment.instance.searchManager.query.d();
    }

    @Test
    public void aRepeatedSearchComesFromTheCacheUntilThePriceRangeChanges() throws Exception {
        MainActivity activity = openSearch();
        type(activity, "jacket");
        waitFor("2 jackets", () -> grid().getCount() == 2);
        type(activity, "shirt");
        waitFor("1 shirt", () -> grid().getCount() == 1);
        type(activity, "jacket");
        waitFor("the jackets again", () -> grid().getCount() == 2);
        idle(1000);
        // "jacket" was typed twice but reached the server once, so the second search was answered
        // from the cache.
        assertEquals("answered without the server", 1, searchesFor("jacket"));

        activity.findViewById(R.id.search_bar_filter_price).performClick();
        ((SeekBar) activity.findViewById(R.id.search_filter_price_max)).setProgress(1000);
        waitFor("the jacket up to 1000", () -> grid().getCount() == 1);
        // Changing the price range sends the same term to the server again.
        waitFor("a second search for jackets", () -> searchesFor("jacket") == 2);
    }

    private static int searchesFor(String term) {
        int count = 0;
        for (JSONObject event : server.events())
            count += event.optString("Term").equals(term) ? 1 : 0;
        return count;
    }

    @Test
    public void facetValuesSortByCountThenByName() {
        List<Object> values = new ArrayList<>();
        for (String name : new String[] {"b", "a", "B", "c"})
            values.add(new SearchFacetValue(name, name.equals("c") ? 5 : 1, "brand", false, true));
        values.sort(ResultComparators.build(ResultComparators.QTY_SORT, ResultComparators.NAME_SORT));
        List<String> names = new ArrayList<>();
        for (Object value : values)
            names.add(((SearchFacetValue) value).getName());
        // Among the count-1 ties, names sort B, a, b, with the uppercase name first.
        assertEquals(Arrays.asList("c", "B", "a", "b"), names);
        // With no comparators, build() gives one that treats any two values as equal.
        assertEquals(0, ResultComparators.build().compare(values.get(0), values.get(1)));
    }
}
