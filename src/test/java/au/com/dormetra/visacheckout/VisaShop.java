/*
 * Drives the store app from launch up to the checkout button. cart sets the server's settings
 * before launch, logs the seed shopper in through the drawer, opens the first sale and the third
 * product, picks size S and adds it. It then opens the cart and chooses the third address.
 * visaButton follows that by opening the payment list and its last row. Robolectric only records
 * activity starts, so next builds each started activity from the recorded intent.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.ShoppingCart;

import org.robolectric.Robolectric;

import th.co.thaisale.R;

/**
 * The shopper's way to the Visa Checkout button: the store's seed user logs in, puts a product in
 * the cart, chooses a delivery address and opens the payment screen, on the layout where the cart
 * offers payment methods (the one where the payment screen starts the SDK).
 */
final class VisaShop {
    private VisaShop() {
    }

    /** The activity that this one started, created and resumed. */
    static Activity next(Activity from) throws Exception {
        // The intent is taken from the record of startActivity calls, which getNextStartedActivity
        // also removes. The class it names is then created, started and resumed by setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The app from its start (store settings as key, value pairs first), the seed shopper logged in, the Linen Shirt (size S) in the cart, delivered to an address; the cart shown. */
    static BasketActivity cart(Object... settings) throws Exception {
        // "CheckoutViewMode" is set before the caller's pairs, so a pair with the same key
        // overrides it.
        AppTestSupport.startServer().setting("CheckoutViewMode", 2);
        // Settings are read in key, value pairs, and each key is cast to String. An odd count
        // throws on the last key, when settings[i + 1] is read past the end.
        for (int i = 0; i < settings.length; i += 2) {
            server.setting((String) settings[i], settings[i + 1]);
        }
        MainActivity main = AppTestSupport.launchOnly();
        VisaTestSupport.drawer(main, main.getString(R.string.loginActionBarTitle));
        ((TextView) VisaTestSupport.view(main, R.id.account_email)).setText("anna@example.com");
        ((TextView) VisaTestSupport.view(main, R.id.account_password)).setText("secret123");
        main.findViewById(R.id.account_login).performClick();
        // Login finishes asynchronously, so the wait is on the application's flag rather than on
        // any screen.
        waitFor("login", () -> ApacsaleApplication.instance.loggedIn);

        AdapterView<?> sales = (AdapterView<?>) VisaTestSupport.view(main, android.R.id.list);
        // The click only records the sale's start, so next builds that activity.
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        Activity sale = next(main);
        // Position 2 is clicked next, and requiring more than three children keeps the click off a
        // grid that is still filling.
        waitFor("products", () -> sale.findViewById(R.id.product_grid) != null
                && ((AdapterView<?>) sale.findViewById(R.id.product_grid)).getChildCount() > 3);
        AdapterView<?> grid = sale.findViewById(R.id.product_grid);
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        waitFor("sizes", () -> AppTestSupport.findText(sale.getWindow().getDecorView(), "S") != null);
        AppTestSupport.findText(sale.getWindow().getDecorView(), "S").performClick();
        // The count is read before adding, so the wait can tell when this add has gone through,
        // even if the cart already held items.
        int count = ShoppingCart.getCartCount();
        VisaTestSupport.tap(sale, R.id.product_add_button);
        waitFor("added to the cart", () -> ShoppingCart.getCartCount() > count);
        sale.onBackPressed();
        VisaTestSupport.tap(sale, R.id.cart_button);
        BasketActivity cart = (BasketActivity) next(sale);

        VisaTestSupport.tap(cart, R.id.cart_address_row);
        // The third row (position 2) is clicked, so the list must show more than two rows first.
        waitFor("addresses", () -> cart.findViewById(android.R.id.list) != null
                && ((AdapterView<?>) cart.findViewById(android.R.id.list)).getChildCount() > 2);
        AdapterView<?> addresses = cart.findViewById(android.R.id.list);
        addresses.performItemClick(addresses.getChildAt(2), 2, 0);
        // The delivery row shows once an address is chosen, so waiting for it confirms the choice.
        VisaTestSupport.view(cart, R.id.cart_delivery_row);
        return cart;
    }

    /** The payment screen's add-payment page (the payment list's footer), with its Visa Checkout button. */
    static View visaButton(BasketActivity cart) {
        VisaTestSupport.tap(cart, R.id.cart_payment_row);
        // More than two rows must be loaded before the last child is taken; that last child is the
        // footer that opens the add-payment page.
        waitFor("payment methods", () -> cart.findViewById(R.id.listView_selectPayment) != null
                && ((AdapterView<?>) cart.findViewById(R.id.listView_selectPayment)).getChildCount() > 2);
        AdapterView<?> methods = cart.findViewById(R.id.listView_selectPayment);
        methods.getChildAt(methods.getChildCount() - 1).performClick();
        // The button is returned as soon as it shows. Callers either wait for it to enable
        // (useButton) or check that it stays off.
        return VisaTestSupport.view(cart, R.id.bt_button_visa_checkout);
    }

    /** The store's orders of the seed shopper. */
    static int orders() throws Exception {
        // optJSONArray gives null when the answer has no "List", and length() then throws.
        return server.answer("anna@example.com", "GetOrderList", new org.json.JSONObject()).optJSONArray("List").length();
    }
}
