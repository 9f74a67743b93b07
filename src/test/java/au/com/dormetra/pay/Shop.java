/*
 * Takes the app through a shopper's steps for the payment tests, each helper starting where the
 * previous one left off. loggedIn starts the server, applies settings and logs in from the drawer;
 * openSale and add fill the cart; openCart opens it; and the payment tests then hand the cart
 * screen to declinedThenPaid and invoiceInMyOrders. New screens are built with next from the
 * intent the previous screen sent, so next must follow the tap that starts the screen. Most steps
 * wait with waitFor or idle on the main looper until the view they need exists, because server
 * answers arrive later.
 */
package au.com.dormetra.pay;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.ShoppingCart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import th.co.thaisale.R;

/** A shopper's steps through the app for the cart and payment tests: log in, fill the cart, open it. */
final class Shop {
    private Shop() {
    }

    /**
     * The app from its launcher with the seed shopper logged in through the drawer's login row; the
     * store's settings given as key, value pairs are changed first.
     */
    static MainActivity loggedIn(Object... settings) throws Exception {
        // The server starts before any setting is written, and all settings are written before
        // launch, so the app starts against the changed settings.
        AppTestSupport.startServer();
        // Pairs are read two at a time: an odd count fails on settings[i + 1], and a key that is
        // not a String fails on its cast.
        for (int i = 0; i < settings.length; i += 2) {
            AppTestSupport.server.setting((String) settings[i], settings[i + 1]);
        }
        MainActivity main = AppTestSupport.launchOnly();
        main.getDrawerLayout().openDrawer(Gravity.START, false);
        RecyclerView drawer = main.findViewById(R.id.base_recycler);
        // A RecyclerView only has views for the rows it has laid out, so the drawer is scrolled to
        // its last row for findText to reach the login text; that text's parent is the row that
        // takes the click.
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        idle(100);
        ((View) findText(drawer, main.getString(R.string.loginActionBarTitle)).getParent()).performClick();
        idle(100);
        text(main, R.id.account_email, "anna@example.com");
        text(main, R.id.account_password, "secret123");
        main.findViewById(R.id.account_login).performClick();
        waitFor("login", () -> ApacsaleApplication.instance.loggedIn);
        return main;
    }

    /** Logs in (after the settings, as in loggedIn) and puts the Linen Shirt (฿890) and the Wrap Blouse (฿790), size S each, into the cart. */
    static BasketActivity cartWithTwo(Object... settings) throws Exception {
        // Products are taken by grid position, 2 and then 3; openSale waits for more than three
        // children so that both exist.
        Activity sale = openSale(loggedIn(settings));
        add(sale, 2, "S");
        add(sale, 3, "S");
        return openCart(sale);
    }

    /** Opens the first sale on home. */
    static Activity openSale(MainActivity main) {
        AdapterView<?> sales = main.findViewById(android.R.id.list);
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        Activity sale = next(main);
        waitFor("products", () -> sale.findViewById(R.id.product_grid) != null
                && ((AdapterView<?>) sale.findViewById(R.id.product_grid)).getChildCount() > 3);
        return sale;
    }

    /** Taps the product at this grid position, chooses the size, adds it to the cart and goes back. */
    static void add(Activity sale, int position, String size) {
        AdapterView<?> grid = sale.findViewById(R.id.product_grid);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        waitFor("product sizes", () -> findText(sale.getWindow().getDecorView(), size) != null);
        findText(sale.getWindow().getDecorView(), size).performClick();
        // The count is read before add is tapped, so the wait ends only when this add raised it,
        // e.g. from 1 to 2.
        int count = ShoppingCart.getCartCount();
        sale.findViewById(R.id.product_add_button).performClick();
        waitFor("added to cart", () -> ShoppingCart.getCartCount() > count);
        back(sale);
    }

    /** The back key, and the screen it leads to. */
    static void back(Activity activity) {
        activity.onBackPressed();
        idle(400);
    }

    /** Taps the toolbar's cart button and waits for the cart. */
    static BasketActivity openCart(Activity from) {
        from.findViewById(R.id.cart_button).performClick();
        BasketActivity basket = next(from);
        waitFor("cart", () -> basket.findViewById(R.id.cart_total_value) != null);
        idle(300);
        return basket;
    }

    /** The controller of the activity last started through next(), to turn the device with. */
    static ActivityController<? extends Activity> lastStarted;

    /** The activity that this one started, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue of started activities, so each one
        // is taken once; if nothing was started the intent is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume, so the returned activity is on screen;
            // lastStarted is replaced on every call.
            lastStarted = Robolectric.buildActivity(cls, intent).setup();
            return (T) lastStarted.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The address list, once the shopper's two addresses are in it (after its header). */
    static AdapterView<?> addresses(Activity activity) {
        // More than two children means the header and both addresses are laid out.
        waitFor("addresses", () -> activity.findViewById(android.R.id.list) != null
                && ((AdapterView<?>) activity.findViewById(android.R.id.list)).getChildCount() > 2);
        return activity.findViewById(android.R.id.list);
    }

    /** A finger's tap on the row at this position of a RecyclerView, once the row is there. */
    static void tapRow(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The coordinates are the row's centre in the list's own space; e.g. left 0, width 400,
        // top 100 and height 80 give x 200 and y 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, so the list sees a tap rather than a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** On the invoice screen: confirms, goes home and finds the order in My Orders; returns the invoice number. */
    static String invoiceInMyOrders(BasketActivity basket) {
        waitFor("invoice", () -> basket.findViewById(R.id.invoice_number) != null);
        String invoiceNo = shown(basket, R.id.invoice_number);
        basket.findViewById(R.id.invoice_confirm).performClick();
        idle(100);
        // The invoice button must start MainActivity. This check only reads the intent and builds
        // no new activity, so the steps below use the instance already running, through
        // MainActivity.instance.
        if (!shadowOf(basket).getNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName())) {
            throw new AssertionError("the invoice's button does not lead home");
        }
        MainActivity main = MainActivity.instance;
        main.getDrawerLayout().openDrawer(Gravity.START, false);
        RecyclerView drawer = main.findViewById(R.id.base_recycler);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        idle(100);
        ((View) findText(drawer, main.getString(R.string.myOrdersActionBarTitle)).getParent()).performClick();
        // The order is matched as PR- followed by the invoice number, in any visible text of the
        // content.
        waitFor("order " + invoiceNo + " in My Orders", () -> showsText(main.findViewById(R.id.contentBody), "PR-" + invoiceNo));
        return invoiceNo;
    }

    /**
     * Pays once with the stand-in declining (its default): the store's refusal shows; then again
     * with the store approving: the invoice, and the order in My Orders.
     */
    static void declinedThenPaid(BasketActivity basket, Runnable pay) {
        // The first run must end in the declined message, which dialogMessage also closes.
        // Approval then stays on for the rest of the test, and the second run must reach the
        // invoice.
        pay.run();
        if (!"The payment was declined.".equals(dialogMessage())) {
            throw new AssertionError("the declined payment's message does not show");
        }
        AppTestSupport.server.approvePayments(true);
        pay.run();
        invoiceInMyOrders(basket);
    }

    /** The delivery option the store now holds for the shopper's cart (its code). */
    static String storeDelivery() {
        try {
            // Reads the server's own answer for the shopper, so the result is what the store
            // holds, not what the screen shows.
            JSONArray options = AppTestSupport.server.answer("anna@example.com", "GetCurrentOrder", new JSONObject())
                    .getJSONObject("Value").getJSONArray("DeliveryOptions");
            for (int i = 0; i < options.length(); i++) {
                if (options.getJSONObject(i).getBoolean("Selected")) {
                    // Returns the first code in the first selected option's own list, or null when
                    // no option is marked Selected; a missing key throws JSONException, which
                    // becomes a test failure.
                    return options.getJSONObject(i).getJSONArray("DeliveryOptions").getString(0);
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown text under root contains this part. */
    static boolean showsText(View root, String part) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so no
        // text there counts.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the text at once, without typing.
     */
    static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until the view shows this text (the answer to a request may take a while). */
    static void expect(Activity activity, int id, String text) {
        try {
            // The null check comes first so that shown never casts a missing view.
            waitFor(text, () -> activity.findViewById(id) != null && shown(activity, id).equals(text));
        } catch (AssertionError e) {
            // On timeout, the failure names the text it looked for and what the view shows at that
            // moment, or that the view is absent.
            throw new AssertionError("expected <" + text + "> but the screen shows <"
                    + (activity.findViewById(id) == null ? "no such view" : shown(activity, id)) + ">", e);
        }
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the message box that shows (waited for), which the shopper then closes with its button. */
    static String dialogMessage() {
        // Only a support-library AlertDialog that is showing counts, so a framework dialog such as
        // the card expiry picker never matches.
        waitFor("a message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is read before the positive button closes the box, and the 100 ms idle lets
        // the dismissal reach the screen before the caller goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        return text;
    }
}
