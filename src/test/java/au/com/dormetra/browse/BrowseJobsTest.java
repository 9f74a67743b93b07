/*
 * Walks the browsing path through MainActivity and ProductListActivity with helpers from
 * BrowseSupport and AppTestSupport. Home lists the sales, and the navigation drawer narrows them
 * to one shop category. A sale opens a product list that its own drawer and the filter bar narrow
 * and sort, and the Shop row or the Up arrow finishes it. Assertions compare visible texts as
 * ordered lists, so the server's catalogue fixes every expected value and order. The class-wide
 * h1400dp qualifier gives a tall screen, and one test adds a wide sw800dp configuration to get the
 * grouped tablet layout.
 */
package au.com.dormetra.browse;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.browse.BrowseSupport.content;
import static au.com.dormetra.browse.BrowseSupport.drawer;
import static au.com.dormetra.browse.BrowseSupport.drawerOpen;
import static au.com.dormetra.browse.BrowseSupport.home;
import static au.com.dormetra.browse.BrowseSupport.openSale;
import static au.com.dormetra.browse.BrowseSupport.prices;
import static au.com.dormetra.browse.BrowseSupport.swipeDrawerOpen;
import static au.com.dormetra.browse.BrowseSupport.tap;
import static au.com.dormetra.browse.BrowseSupport.tapNavigation;
import static au.com.dormetra.browse.BrowseSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.product.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.thaisale.R;

/** Browsing: home, a shop category, a sale's products, narrowing them, back home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class BrowseJobsTest {

    @Test
    public void homeShowsTheSales() throws Exception {
        MainActivity main = home();
        // the stand-in lists the started sales and the one that closed yesterday, each once
        assertEquals(6, ((ListView) main.findViewById(android.R.id.list)).getCount());
        // Each name must appear somewhere in the content view, and the name doubles as the failure
        // message.
        for (String sale : asList("Trail Running", "Winter Coats", "Kitchen Essentials", "Little Explorers", "Skin Care Edit")) {
            assertNotNull(sale, findText(content(main), sale));
        }
    }

    @Test
    public void drawerShopCategoryShowsItsSales() throws Exception {
        MainActivity main = home();
        tapNavigation(main);
        // The drawer opens at once, but the shop categories arrive later, hence the wait for
        // "Beauty".
        assertTrue(drawerOpen(main));
        waitFor("the shop categories", () -> findText(drawer(main), "Beauty") != null);

        tap(main, drawer(main), "Home");
        // The wait ends when "Summer Linen", a sale outside Home, is gone, which shows the list
        // was filtered. The tap must also set the title and close the drawer.
        waitFor("the sales of Home", () -> findText(content(main), "Summer Linen") == null);
        assertEquals(asList("Kitchen Essentials"), texts(content(main), R.id.sale_name));
        assertEquals("Home", main.getSupportActionBar().getTitle());
        assertFalse(drawerOpen(main));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h1400dp")
    public void tabletHomeGroupsTheSalesByShopCategory() throws Exception {
        MainActivity main = home();
        // The tablet layout puts a group header above each shop category's sales, in this order.
        assertEquals(asList("Women", "Men", "Home", "Kids", "Beauty"), texts(content(main), R.id.sale_group_name));
        tapNavigation(main);
        tap(main, drawer(main), "Home");
        // Waits until Home is the only group header left.
        waitFor("the sales of Home", () -> texts(content(main), R.id.sale_group_name).equals(asList("Home")));
        assertEquals(asList("Kitchen Essentials"), texts(content(main), R.id.sale_name));
        ProductListActivity sale = openSale(main, "Kitchen Essentials");
        // Each text1 row is a section of the sale's products.
        assertEquals(asList("Prep", "Cookware"), texts(content(sale), android.R.id.text1));
    }

    @Test
    public void saleShowsItsProductsWithPricesAndSoldOutMarks() throws Exception {
        ProductListActivity sale = openSale(home(), "Summer Linen");
        assertEquals("Summer Linen", sale.getSupportActionBar().getTitle());
        assertEquals(asList("Tops", "Bottoms", "Dresses"), texts(content(sale), android.R.id.text1));
        // prices lists one price per product in display order.
        assertEquals(asList("฿890", "฿790", "฿990", "฿1290"), prices(sale));
        // The lblProductListRp values pair with the prices above, product for product, in the same
        // order.
        assertEquals(asList("฿1990", "฿1590", "฿2290", "฿3190"), texts(content(sale), R.id.lblProductListRp));
        // the trousers are out of stock in every size
        View trousers = (View) findText(content(sale), "฿990").getParent().getParent();
        assertEquals(View.VISIBLE, trousers.findViewById(R.id.imageViewSoldOut).getVisibility());
        // Across the whole list only one sold-out mark is counted.
        assertEquals(1, texts(content(sale), R.id.imageViewSoldOut).size());
        // EnteredSale is sent after the sale opens, so the test waits before reading saleID, which
        // arrives as the string "5001".
        waitFor("EnteredSale", () -> server.lastCall("EnteredSale") != null);
        assertEquals("5001", server.lastCall("EnteredSale").optString("saleID"));
    }

    @Test
    public void saleDrawerAndFilterBarNarrowAndSortTheProducts() throws Exception {
        ProductListActivity sale = openSale(home(), "Summer Linen");
        // Picking a category in the drawer keeps its two products and closes the drawer.
        tap(sale, swipeDrawerOpen(sale), "Tops");
        assertEquals(asList("฿890", "฿790"), prices(sale));
        assertFalse(drawerOpen(sale));

        // A subcategory narrows further, here to one product.
        tap(sale, swipeDrawerOpen(sale), "Blouses");
        assertEquals(asList("฿790"), prices(sale));
        // the subcategory's sizes open under it
        tap(sale, drawer(sale), "M");
        assertEquals(asList("฿790"), prices(sale));
        // The size tap narrows nothing more but marks the size button selected.
        assertTrue(sale.findViewById(R.id.button_size).isSelected());
        // a subcategory without sizes takes the sizes shown before out of the drawer
        tap(sale, swipeDrawerOpen(sale), "Vests");
        // subList(1, 8) skips the first drawer row and checks the next seven. No size rows may sit
        // between Blouses and Vests.
        assertEquals(asList("Summer Linen", "Tops", "Shirts", "Blouses", "Vests", "Bottoms", "Trousers"),
                texts(swipeDrawerOpen(sale), R.id.drawer_item_text).subList(1, 8));

        // Tapping the sale's own row clears the narrowing, and all four prices return.
        tap(sale, swipeDrawerOpen(sale), "Summer Linen");
        assertEquals(asList("฿890", "฿790", "฿990", "฿1290"), prices(sale));

        // Each filter-bar tab opens filter_list, and the choices stack.
        tap(sale, sale.findViewById(R.id.filter_bar), "Sort");
        tap(sale, sale.findViewById(R.id.filter_list), "Price: low to high");
        // Ascending order turns 890, 790 into 790, 890.
        assertEquals(asList("฿790", "฿890", "฿990", "฿1290"), prices(sale));
        tap(sale, sale.findViewById(R.id.filter_bar), "Size");
        tap(sale, sale.findViewById(R.id.filter_list), "L");
        // Size L keeps 890 and 990 in that sorted order.
        assertEquals(asList("฿890", "฿990"), prices(sale));
        tap(sale, sale.findViewById(R.id.filter_bar), "Category");
        tap(sale, sale.findViewById(R.id.filter_list), "Tops");
        // Category Tops then leaves only 890.
        assertEquals(asList("฿890"), prices(sale));
    }

    @Test
    public void shopRowAndUpArrowGoBackHome() throws Exception {
        MainActivity main = home();
        ProductListActivity sale = openSale(main, "Trail Running");
        tap(sale, swipeDrawerOpen(sale), "Shop");
        // The Shop row finishes the sale activity.
        assertTrue(sale.isFinishing());

        sale = openSale(main, "Summer Linen");
        // The Up arrow also finishes it, and main still shows its sales afterwards.
        tapNavigation(sale);
        assertTrue(sale.isFinishing());
        assertNotNull(findText(content(main), "Kitchen Essentials"));
    }
}
