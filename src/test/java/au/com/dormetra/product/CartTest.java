/*
 * Checks adding a product to the cart from a sale's product screen: the size and personalisation
 * checks, the toolbar's count, and the server refusing an add. Each test starts from a fresh
 * process, launches the app, usually logs in, and opens a product through Steps. What was actually
 * sent is then read back through cart() from the server's current order for the shopper.
 */
package au.com.dormetra.product;

import static au.com.dormetra.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import th.co.thaisale.R;

/** Adding to the cart, with sizes and personalisation, and the toolbar's count. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void freshProcess() {
        Steps.freshProcess();
    }

    /** The lines of the user's cart on the server. */
    private static JSONArray cart() throws Exception {
        // The server's Items list for the shopper's current order; a length of 0 means nothing was
        // added.
        return AppTestSupport.server.answer("anna@example.com", "GetCurrentOrder", new JSONObject())
                .getJSONObject("Value").getJSONArray("Items");
    }

    /** A logged-in user's screen of this product. */
    private static ProductListActivity openAsMember(String saleName, String product) throws Exception {
        MainActivity main = AppTestSupport.launch();
        Steps.logIn(main);
        ProductListActivity sale = Steps.openSale(main, saleName);
        Steps.openProduct(sale, product);
        return sale;
    }

    private static TextView size(ProductListActivity sale, String name) {
        return findText(sale.findViewById(R.id.product_sizes), name);
    }

    private static void add(ProductListActivity sale) {
        // The toasts are reset first so that the latest toast read afterwards is this add's own.
        // The wait below returns at once if the button stayed enabled, and the 300 ms idle lets
        // the answer reach the count.
        ShadowToast.reset();
        sale.findViewById(R.id.product_add_button).performClick();
        AppTestSupport.waitFor("add to cart", () -> sale.findViewById(R.id.product_add_button).isEnabled());
        AppTestSupport.idle(300);
    }

    @Test
    public void addToCartAndSeeCountRise() throws Exception {
        ProductListActivity sale = openAsMember("Summer Linen", "Linen Shirt");
        // An empty cart shows no count: an empty string, not 0.
        assertEquals("", Steps.cartCount(sale));

        sale.findViewById(R.id.product_add_button).performClick();
        assertEquals("Please select a size.", Steps.alert());
        ShadowDialog.getLatestDialog().dismiss();
        // Without a size, the add is refused on screen and nothing reaches the server's cart.
        assertEquals(0, cart().length());

        size(sale, "L").performClick();
        add(sale);
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Steps.cartCount(sale));
        JSONObject line = cart().getJSONObject(0);
        assertEquals("1001", line.getString("ItemID"));
        assertEquals("1001-3", line.getString("SizeID"));
        assertEquals(1, line.getInt("Quantity"));
        // After a successful add, the chosen size is no longer activated.
        assertFalse("the size is cleared for the next add", size(sale, "L").isActivated());
    }

    @Test
    public void personaliseProduct() throws Exception {
        ProductListActivity sale = openAsMember("Kitchen Essentials", "Engraved Chopping Board");
        size(sale, "One size").performClick();
        ViewGroup options = sale.findViewById(R.id.product_personalisation);
        assertEquals("Engraving (up to 12 letters)", title(options, 0));
        assertEquals("Lettering", title(options, 1));
        ((TextView) options.getChildAt(0).findViewById(R.id.personalisation_text)).setText("Anna 1990");

        TextView lettering = options.getChildAt(1).findViewById(R.id.personalisation_choice);
        lettering.performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        // The choices dialog's content holds the RecyclerView as its first child; idle(0) runs
        // pending layout so that the holder at position 1 exists.
        RecyclerView list = (RecyclerView) ((ViewGroup) choices.findViewById(android.R.id.content)).getChildAt(0);
        AppTestSupport.idle(0);
        View script = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("script", ((TextView) script.findViewById(R.id.row_personalisation_label)).getText().toString());
        script.performClick();
        // Picking a choice closes the dialog and shows the choice on the field.
        assertFalse(choices.isShowing());
        assertEquals("script", lettering.getText().toString());

        add(sale);
        assertEquals("1", Steps.cartCount(sale));
        JSONArray chosen = cart().getJSONObject(0).getJSONArray("Personalisation");
        // Personalisation values reach the server in the order the options appear on screen.
        assertEquals("Anna 1990", chosen.getJSONObject(0).getString("value"));
        assertEquals("script", chosen.getJSONObject(1).getString("value"));
    }

    private static String title(ViewGroup options, int i) {
        return ((TextView) options.getChildAt(i).findViewById(R.id.personalisation_title)).getText().toString();
    }

    @Test
    public void personalisationIsCheckedBeforeSending() throws Exception {
        ProductListActivity sale = openAsMember("Kitchen Essentials", "Engraved Chopping Board");
        size(sale, "One size").performClick();
        ViewGroup options = sale.findViewById(R.id.product_personalisation);
        TextView engraving = options.getChildAt(0).findViewById(R.id.personalisation_text);

        sale.findViewById(R.id.product_add_button).performClick();
        // Each tap is checked again: first the empty engraving, then a text containing & that its
        // pattern refuses.
        assertEquals("required", "Please enter a valid Engraving (up to 12 letters).", Steps.alert());
        ShadowDialog.getLatestDialog().dismiss();

        engraving.setText("Anna & Tom");
        sale.findViewById(R.id.product_add_button).performClick();
        assertEquals("against its pattern", "Please enter a valid Engraving (up to 12 letters).", Steps.alert());
        ShadowDialog.getLatestDialog().dismiss();

        // A 16-letter text is cut to 12 by the field itself when set, and that passes; only then
        // is the missing Lettering choice reported.
        engraving.setText("ABCDEFGHIJKLMNOP");
        assertEquals("cut at its length", "ABCDEFGHIJKL", engraving.getText().toString());
        sale.findViewById(R.id.product_add_button).performClick();
        assertEquals("a required choice", "Please enter a valid Lettering.", Steps.alert());
        // None of the refused adds reached the server's cart.
        assertEquals(0, cart().length());
    }

    @Test
    public void serverRefusalKeepsTheCount() throws Exception {
        ProductListActivity sale = openAsMember("Summer Linen", "Midi Dress");
        size(sale, "XS").performClick();
        add(sale);
        assertEquals("1", Steps.cartCount(sale));

        // The same size is picked again because the last add cleared it; the server then refuses
        // the second dress, and both the count and the quantity stay at 1.
        size(sale, "XS").performClick();
        add(sale);
        assertEquals("Sorry, only 1 of Midi Dress in size XS are left.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Steps.cartCount(sale));
        assertEquals(1, cart().getJSONObject(0).getInt("Quantity"));
    }

    @Test
    public void newUserIsAskedToLogIn() throws Exception {
        MainActivity main = AppTestSupport.launch();
        ProductListActivity sale = Steps.openSale(main, "Summer Linen");
        Steps.openProduct(sale, "Linen Shirt");
        size(sale, "S").performClick();
        sale.findViewById(R.id.product_add_button).performClick();
        // Without a login, the add leads to the login screen with a toast, and the count stays
        // empty.
        AppTestSupport.waitFor("login screen", () -> main.getCurrentFragment() instanceof AccountFragment);
        assertEquals("", Steps.cartCount(sale));
        assertEquals("Please log in to continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.account_login).isShown());
    }
}
