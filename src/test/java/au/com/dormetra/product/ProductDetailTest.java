/*
 * Checks the product screen reached from a sale: the price and recommended retail price, the photo
 * pager and the gallery it opens, single-choice size buttons, sold-out sizes and products, and the
 * sale information tabs. Each test launches the main screen and opens a sale through
 * Steps.openSale, which builds the sale activity from the started intent. It then opens a product
 * with Steps.openProduct. All later lookups go through the returned ProductListActivity, because
 * the product fragments live in it and not in the main activity.
 */
package au.com.dormetra.product;

import static au.com.dormetra.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The product screen: photos, gallery, sizes and prices. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Before
    public void freshProcess() {
        Steps.freshProcess();
    }

    @Test
    public void openProductFlipPhotosAndPickSize() throws Exception {
        MainActivity main = AppTestSupport.launch();
        ProductListActivity sale = Steps.openSale(main, "Summer Linen");
        View screen = Steps.openProduct(sale, "Linen Shirt");
        assertNotNull(findText(screen, "Linen Shirt"));
        // Price and RRP views are looked up on the sale activity that hosts the detail fragment.
        assertEquals("฿890", ((TextView) sale.findViewById(R.id.product_price)).getText().toString());
        assertEquals("฿1,990", ((TextView) sale.findViewById(R.id.product_rrp)).getText().toString());

        ViewPager photos = sale.findViewById(R.id.product_photos);
        assertEquals(2, photos.getAdapter().getCount());
        // setCurrentItem does not lay the pager out at once; idling lets the move to page 1 settle
        // before a page is tapped.
        photos.setCurrentItem(1);
        AppTestSupport.idle(100);
        // Tapping the pager's second child opens the gallery.
        photos.getChildAt(1).performClick();
        AppTestSupport.waitFor("gallery", () -> sale.getCurrentFragment() instanceof ProductGalleryFragment);
        ViewPager gallery = sale.findViewById(R.id.gallery_pager);
        // The gallery opens at the tapped photo's index, 1, not at the first photo.
        assertEquals("the tapped photo first", 1, gallery.getCurrentItem());
        gallery.setCurrentItem(0);
        assertEquals(2, gallery.getAdapter().getCount());

        // Back pops the gallery and shows the detail fragment again in the same activity.
        sale.onBackPressed();
        AppTestSupport.waitFor("product again", () -> sale.getCurrentFragment() instanceof ProductDetailFragment2);
        ViewGroup sizes = sale.findViewById(R.id.product_sizes);
        TextView large = findText(sizes, "L");
        large.performClick();
        // A chosen size shows as activated.
        assertTrue(large.isActivated());
        findText(sizes, "S").performClick();
        assertTrue(findText(sizes, "S").isActivated());
        assertFalse("one size chosen at a time", large.isActivated());
        // Switching sizes leaves the price unchanged for this product.
        assertEquals("฿890", ((TextView) sale.findViewById(R.id.product_price)).getText().toString());
    }

    @Test
    public void soldOutSizesAndProductsCannotBeChosen() throws Exception {
        MainActivity main = AppTestSupport.launch();
        ProductListActivity sale = Steps.openSale(main, "Summer Linen");
        View screen = Steps.openProduct(sale, "Linen Shirt");
        assertFalse("size M has none left", findText(screen, "M").isEnabled());
        assertTrue(findText(screen, "S").isEnabled());

        sale.onBackPressed();
        // The add button is read from the activity, not from the returned content view.
        screen = Steps.openProduct(sale, "Drawstring Trousers");
        TextView add = sale.findViewById(R.id.product_add_button);
        // A product with nothing left keeps its add button, disabled and labelled Sold out.
        assertEquals("Sold out", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    @Test
    public void seeSalePricingReturnsAndShipping() throws Exception {
        MainActivity main = AppTestSupport.launch();
        ProductListActivity sale = Steps.openSale(main, "Kitchen Essentials");
        Steps.openProduct(sale, "Chef's Knife");
        sale.findViewById(R.id.product_sale_info_button).performClick();
        // The info text view does not exist until the info screen opens, hence the null check
        // before its length is read.
        AppTestSupport.waitFor("pricing", () -> sale.findViewById(R.id.sale_info_text) != null
                && ((TextView) sale.findViewById(R.id.sale_info_text)).length() > 0);
        TextView info = sale.findViewById(R.id.sale_info_text);
        assertEquals("Sale information", sale.getSupportActionBar().getTitle().toString());
        // Text is trimmed because only the sentence itself is checked, not surrounding whitespace.
        assertEquals("Prices are up to 50% below the recommended retail price.", info.getText().toString().trim());
        // The pricing tab starts activated, matching the text shown first.
        assertTrue(sale.findViewById(R.id.sale_info_pricing).isActivated());

        sale.findViewById(R.id.sale_info_returns).performClick();
        // Tapping a tab replaces the text in the same view, so the earlier reference stays valid.
        assertEquals("Personalised items cannot be returned.", info.getText().toString().trim());
        sale.findViewById(R.id.sale_info_shipping).performClick();
        assertEquals("Personalised items ship within 10 working days.", info.getText().toString().trim());
        assertTrue(sale.findViewById(R.id.sale_info_shipping).isActivated());
        // Tabs are exclusive: activating shipping deactivates pricing.
        assertFalse(sale.findViewById(R.id.sale_info_pricing).isActivated());
    }
}
