/*
 * Checks the rules under browsing. Rows stored on the device but gone from the server stay hidden
 * even offline, filter choices toggle and interact with drawer choices, and a closed sale shows a
 * message and closes. The first test seeds the app's DaoSession before launch so that a server
 * refresh meets rows it no longer lists, then stops the server to read only what is stored. The
 * tests drive the screens through BrowseSupport on the same tall h1400dp screen, so every row is
 * laid out.
 */
package au.com.dormetra.browse;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.browse.BrowseSupport.drawer;
import static au.com.dormetra.browse.BrowseSupport.home;
import static au.com.dormetra.browse.BrowseSupport.openSale;
import static au.com.dormetra.browse.BrowseSupport.prices;
import static au.com.dormetra.browse.BrowseSupport.startSale;
import static au.com.dormetra.browse.BrowseSupport.swipeDrawerOpen;
import static au.com.dormetra.browse.BrowseSupport.tap;
import static au.com.dormetra.browse.BrowseSupport.tapNavigation;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.model.Category;
import au.com.dormetra.model.DaoSession;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ShopCategory;
import au.com.dormetra.product.ProductListActivity;
import au.com.dormetra.utils.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import th.co.thaisale.R;

/** The rules browsing rests on: archived rows, the filter choices, a closed sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class BrowseRulesTest {

    @Test
    public void rowsTheServerNoLongerHasStayHiddenOffline() throws Exception {
        // rows kept from an earlier visit; the server has dropped Garden, Scarves, Hats and the hat since
        DaoSession db = ApacsaleApplication.instance.repository;
        // Rows are inserted before home() so that the refresh after launch finds them in the
        // database.
        db.getShopCategoryDao().insert(new ShopCategory(false, null, "Garden", 6, "9", "garden"));
        // The seeded categories and product are tied to the row id of the stored sale whose server
        // id is 5001.
        long sale = DaoUtils.getSale("5001").getSaleId();
        // tops is inserted before its subcategories, which take its category id as their parent.
        Category tops = new Category(false, null, "Tops", "51", "category", null, sale);
        db.getSaleCategoryDao().insert(tops);
        db.getSaleCategoryDao().insert(new Category(false, null, "Shirts", "511", "subcategory", tops.getCategoryId(), sale));
        db.getSaleCategoryDao().insert(new Category(false, null, "Scarves", "519", "subcategory", tops.getCategoryId(), sale));
        db.getSaleCategoryDao().insert(new Category(false, null, "Hats", "59", "category", null, sale));
        Product hat = new Product();
        hat.setSku("1999");
        hat.setPrice(111.0);
        hat.setWasPrice(222.0);
        hat.setInStock(true);
        // The hat is stored inactive, with a price that no product of the sale shows, so the
        // stored list of four prices shows it stays out.
        hat.setActive(false);
        hat.setShopId(sale);
        hat.setImageUrl("59");
        db.getProductDao().insert(hat);

        MainActivity main = home();
        // Garden leaving the drawer shows that the server's list has replaced the stored one.
        waitFor("the drawer from the server", () -> findText(drawer(main), "Garden") == null);
        // Opening the sale once while online lets its categories and products refresh against the
        // server before the connection goes.
        openSale(main, "Summer Linen").finish();

        // the connection drops: the sale opened again from home shows what is stored
        server.stop();
        // With the server stopped, the sale screen can only show what that refresh stored.
        ProductListActivity stored = openSale(main, "Summer Linen");
        assertEquals(asList("฿890", "฿790", "฿990", "฿1290"), prices(stored));
        View saleDrawer = swipeDrawerOpen(stored);
        for (String shown : asList("Tops", "Shirts", "Blouses", "Dresses")) {
            assertNotNull(shown, findText(saleDrawer, shown));
        }
        // Scarves and Hats stay hidden; Shirts, seeded too but still listed by the server, shows.
        assertNull(findText(saleDrawer, "Scarves"));
        assertNull(findText(saleDrawer, "Hats"));
        // A fresh launch while offline builds its drawer from the stored shop categories, still
        // without Garden.
        MainActivity offline = launchOnly();
        tapNavigation(offline);
        assertNotNull(findText(drawer(offline), "Beauty"));
        assertNull(findText(drawer(offline), "Garden"));
    }

    @Test
    public void filterChoicesToggleAndADrawerCategoryDropsTheSize() throws Exception {
        ProductListActivity sale = openSale(home(), "Summer Linen");
        View bar = sale.findViewById(R.id.filter_bar);
        tap(sale, bar, "Size");
        tap(sale, sale.findViewById(R.id.filter_list), "XS");
        // Size XS keeps only the ฿1290 product.
        assertEquals(asList("฿1290"), prices(sale));
        assertTrue(sale.findViewById(R.id.button_size).isSelected());
        // the chosen size again drops it
        tap(sale, bar, "Size");
        tap(sale, sale.findViewById(R.id.filter_list), "XS");
        // Choosing the selected size again clears it: all four prices return and the size button
        // is no longer selected.
        assertEquals(4, prices(sale).size());
        assertFalse(sale.findViewById(R.id.button_size).isSelected());
        tap(sale, bar, "Category");
        tap(sale, sale.findViewById(R.id.filter_list), "Tops");
        tap(sale, bar, "Category");
        tap(sale, sale.findViewById(R.id.filter_list), "Tops");
        // In the same way, Tops chosen twice in the Category tab leaves all four products.
        assertEquals(4, prices(sale).size());

        tap(sale, bar, "Sort");
        tap(sale, sale.findViewById(R.id.filter_list), "Price: low to high");
        tap(sale, bar, "Size");
        tap(sale, sale.findViewById(R.id.filter_list), "L");
        assertEquals(asList("฿890", "฿990"), prices(sale));
        // a category from the drawer drops the size; the sort stays
        tap(sale, swipeDrawerOpen(sale), "Tops");
        // The tops show sorted as ฿790, ฿890; had size L, which kept ฿890 and ฿990, still applied,
        // ฿790 would be gone.
        assertEquals(asList("฿790", "฿890"), prices(sale));

        // the open tab tapped again closes the panel
        tap(sale, bar, "Sort");
        // The first tap on Sort shows product_filter_dummy_panel; a second tap on the same tab
        // sets it to GONE.
        assertEquals(View.VISIBLE, sale.findViewById(R.id.product_filter_dummy_panel).getVisibility());
        tap(sale, bar, "Sort");
        assertEquals(View.GONE, sale.findViewById(R.id.product_filter_dummy_panel).getVisibility());
    }

    @Test
    public void closedSaleSaysSoAndCloses() throws Exception {
        // startSale is used, not openSale, because this sale never shows prices and openSale would
        // wait for them.
        ProductListActivity sale = startSale(home(), "Winter Coats");
        waitFor("the closed-sale message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(sale.getString(R.string.saleNotOpen),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No products are listed for the closed sale.
        assertTrue(prices(sale).isEmpty());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run for 100 ms before checking that the button finished the
        // screen.
        idle(100);
        assertTrue(sale.isFinishing());
    }
}
