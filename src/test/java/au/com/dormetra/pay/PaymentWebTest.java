/*
 * Drives the payment screen of a two-item cart through the card form and three web payment
 * providers, under Robolectric where no page runs. Each provider helper finds the app's WebView,
 * reads the page the app loaded, and calls the app's own WebViewClient (through Web) with the page
 * events a browser would report, so the app reacts as it would on a device. The payment flows go
 * through Shop.declinedThenPaid, which runs the same steps twice: first against a declining
 * server, then against an approving one. Settings passed to payment are applied to the server
 * before the app starts.
 */
package au.com.dormetra.pay;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.pay.Shop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import au.com.dormetra.checkout.BasketActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import th.co.thaisale.R;

/** The payment screens of the standard layout: card with 3-D Secure, eNETS and Masterpass, in web pages. */
@RunWith(RobolectricTestRunner.class)
public class PaymentWebTest {

    @Before
    public void webView() {
        // On a device the first WebView lets CookieSyncManager.getInstance() answer; Robolectric wants this call.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /** The cart delivered to an address, then its checkout: the payment screen. */
    private static BasketActivity payment(Object... settings) throws Exception {
        // Settings come as key, value pairs, e.g. "ThreeDSecureRequired", true; cartWithTwo writes
        // them to the server before logging in.
        BasketActivity cart = Shop.cartWithTwo(settings);
        CartTest.chooseAddress(cart);
        cart.findViewById(R.id.cart_button_checkout).performClick();
        // The null check comes first because shown casts the view and would fail before the
        // payment screen is inflated; the wait ends only once the total reads ฿1740.
        waitFor("payment screen", () -> cart.findViewById(R.id.payment_total) != null
                && shown(cart, R.id.payment_total).equals("฿1740"));
        return cart;
    }

    /**
     * Returns the index-th child of the ViewGroup that holds the first NumberPicker in the tree.
     * The index counts every child of that parent, not only pickers, so this relies on the pickers
     * sitting side by side in one group.
     */
    private static NumberPicker picker(View view, int index) {
        ViewGroup pickers = (ViewGroup) ((NumberPicker) find(view, NumberPicker.class)).getParent();
        return (NumberPicker) pickers.getChildAt(index);
    }

    /**
     * Depth-first search that returns the view itself when it matches, else the first match among
     * its children in order, or null when there is none; picker would then fail on getParent.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The card form filled in, expiry picked two years on. */
    private static void enterCard(BasketActivity cart) {
        // Taps the card option, then fills holder, number and CVV by setting their text directly,
        // with no typing.
        cart.findViewById(R.id.payment_button_card).performClick();
        idle(200);
        Shop.text(cart, R.id.payment_card_holder, "Anna Tan");
        Shop.text(cart, R.id.payment_card_number, "4111 1111 1111 1111");
        Shop.text(cart, R.id.payment_card_cvv, "123");
        cart.findViewById(R.id.payment_card_expiry).performClick();
        idle(200);
        // The expiry box is a framework AlertDialog, the latest dialog shown after the expiry
        // field is tapped.
        AlertDialog expiry = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sets the first picker to 6 and moves the second two steps past the value it opened with.
        // The decor view is looked up again each time, because picker searches from the top.
        picker(expiry.getWindow().getDecorView(), 0).setValue(6);
        picker(expiry.getWindow().getDecorView(), 1).setValue(picker(expiry.getWindow().getDecorView(), 1).getValue() + 2);
        // The positive button closes the dialog with the picked values; the idle lets it close
        // before the caller goes on.
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The issuer's 3-D Secure page, from the store's redirect form to the link the shopper taps. */
    private static void threeDSecure(BasketActivity cart, String choice) {
        waitFor("3-D Secure form", () -> cart.findViewById(R.id.wvForm) != null);
        WebView view = cart.findViewById(R.id.wvForm);
        // The app loads the redirect form as data with a base URL; the shadow records that call,
        // which gives both the form's HTML and its base URL.
        ShadowWebView.LoadDataWithBaseURL form = shadowOf(view).getLastLoadDataWithBaseURL();
        // Reporting the form page as finished is what makes the app submit it, checked next as a
        // javascript: URL naming PaymentRedirectForm.
        Web.client(view).onPageFinished(view, form.baseUrl);
        assertEquals("javascript:document.forms['PaymentRedirectForm'].submit();", shadowOf(view).getLastLoadedUrl());
        // Submitting the form is represented by the form's action with its fields as a query, and
        // that URL is then reported as the finished issuer page.
        String issuer = Web.formTarget(form.data);
        Web.client(view).onPageFinished(view, issuer);
        // One second of main-looper time passes before the WebView is checked to be shown, so
        // anything the app posted with a delay after the issuer page finished has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the issuer's page shows", view.isShown());
        // Tapping the link with this text on the issuer's page is reported as a URL about to load;
        // the app decides from it what follows, and 600 ms of idle time let that result reach the
        // screen.
        Web.client(view).shouldOverrideUrlLoading(view, Web.link(issuer, choice));
        idle(600);
    }

    @Test
    public void cardPaymentWithThreeDSecure() throws Exception {
        BasketActivity cart = payment("ThreeDSecureRequired", true);
        enterCard(cart);
        // enterCard runs only once, so the second of declinedThenPaid's two runs submits whatever
        // the card form still holds.
        Shop.declinedThenPaid(cart, () -> {
            cart.findViewById(R.id.payment_card_submit).performClick();
            threeDSecure(cart, "Authenticate");
        });
    }

    /** The eNETS bank's pages, from the store's form3d to the page it returns to, whose result the app reads. */
    private static void eNets(BasketActivity cart, String choice) {
        waitFor("eNETS form", () -> cart.findViewById(R.id.wvForm) != null);
        WebView view = cart.findViewById(R.id.wvForm);
        // Unlike the card flow, the eNETS form is loaded with loadData and no base URL, so its
        // finished page is reported as a data: URL built from the same HTML.
        String form = shadowOf(view).getLastLoadData().data;
        Web.client(view).onPageFinished(view, "data:text/html," + form);
        assertEquals("javascript:document.forms['form3d'].submit();", shadowOf(view).getLastLoadedUrl());
        String bank = Web.formTarget(form);
        // The bank's page and then the page behind the chosen link are each reported as started
        // and then finished, the order in which a browser reports them.
        Web.client(view).onPageStarted(view, bank, null);
        Web.client(view).onPageFinished(view, bank);
        String back = Web.link(bank, choice);
        Web.client(view).onPageStarted(view, back, null);
        Web.client(view).onPageFinished(view, back);
        // the page's script hands its HTML to the app's bridge, on the WebView's own thread
        Object bridge = shadowOf(view).getJavascriptInterface("HTMLOUT");
        // getMethod finds only public methods; setAccessible below lets the call go through even
        // when the bridge's class itself is not public.
        java.lang.reflect.Method read;
        try {
            read = bridge.getClass().getMethod("getHTMLBodyValue", String.class);
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
        read.setAccessible(true);
        // The returned page is fetched from the server, and its markup wrapped in head tags is the
        // string handed to the bridge method.
        String html = "<head>" + Web.page(back).html() + "</head>";
        Thread javaBridge = new Thread(() -> {
            try {
                read.invoke(bridge, html);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        javaBridge.start();
        try {
            // join blocks the test until the bridge method returns, so the idle that follows runs
            // whatever that call posted to the main thread.
            javaBridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(600);
    }

    @Test
    public void eNetsPayment() throws Exception {
        BasketActivity cart = payment();
        // With no settings, eNETS is chosen on the payment screen, and pay is tapped from there on
        // each run.
        cart.findViewById(R.id.payment_button_enets).performClick();
        idle(200);
        Shop.declinedThenPaid(cart, () -> {
            cart.findViewById(R.id.payment_action_pay).performClick();
            eNets(cart, "Pay");
        });
    }

    /** The Masterpass wallet's page: the link the shopper taps there leads back off the wallet's host. */
    private static void masterpass(BasketActivity cart, String choice) {
        // Waits for both the wallet's WebView and a URL loaded into it, because the wallet page is
        // read from that URL.
        waitFor("Masterpass wallet", () -> cart.findViewById(R.id.webViewTemplate) != null
                && shadowOf((WebView) cart.findViewById(R.id.webViewTemplate)).getLastLoadedUrl() != null);
        WebView view = cart.findViewById(R.id.webViewTemplate);
        String wallet = shadowOf(view).getLastLoadedUrl();
        Web.client(view).onPageStarted(view, wallet, null);
        Web.client(view).onPageFinished(view, wallet);
        // Only shouldOverrideUrlLoading is reported for the tapped link, not a page load; the
        // app's answer to it decides where the shopper goes.
        Web.client(view).shouldOverrideUrlLoading(view, Web.link(wallet, choice));
        idle(600);
    }

    @Test
    public void masterpassPayment() throws Exception {
        BasketActivity cart = payment("MasterPassEnabled", true);
        Shop.declinedThenPaid(cart, () -> {
            // a refused payment leads back to the cart
            if (cart.findViewById(R.id.cart_button_checkout) != null) {
                cart.findViewById(R.id.cart_button_checkout).performClick();
                // On the first run the payment screen already shows, so this branch is skipped;
                // the wait makes sure the second run taps a Masterpass button that exists.
                waitFor("payment screen", () -> cart.findViewById(R.id.payment_button_masterpass) != null);
            }
            cart.findViewById(R.id.payment_button_masterpass).performClick();
            masterpass(cart, "Pay");
        });
    }

    @Test
    public void cardFormComplaints() throws Exception {
        BasketActivity cart = payment();
        cart.findViewById(R.id.payment_button_card).performClick();
        idle(200);
        // Only the number is filled, so the submit is expected to be refused with the
        // missing-details message.
        Shop.text(cart, R.id.payment_card_number, "4111 1111 1111 1111");
        cart.findViewById(R.id.payment_card_submit).performClick();
        assertEquals("Please fill in all card details.", Shop.dialogMessage());
        // Back leaves the card form for the payment choices, where enterCard starts again from the
        // card button.
        Shop.back(cart);
        enterCard(cart);
        // The number now differs from the valid one only in its last digit, while the rest of the
        // form stays filled from enterCard.
        Shop.text(cart, R.id.payment_card_number, "4111 1111 1111 1112");
        cart.findViewById(R.id.payment_card_submit).performClick();
        idle(500);
        assertEquals("Please check the card number.", Shop.dialogMessage());
        // After the refusal the submit button must still be usable.
        assertTrue(cart.findViewById(R.id.payment_card_submit).isEnabled());
    }

    @Test
    public void cancelledOnTheProvidersPage() throws Exception {
        BasketActivity cart = payment("ThreeDSecureRequired", true, "MasterPassEnabled", true);
        // With payments approved, each provider's cancel message can come only from the cancel
        // itself, not from a decline.
        server.approvePayments(true);
        enterCard(cart);
        cart.findViewById(R.id.payment_card_submit).performClick();
        threeDSecure(cart, "Cancel");
        assertEquals("Your bank did not confirm the payment.", Shop.dialogMessage());
        Shop.back(cart);

        // The same cart then goes through eNETS and then Masterpass, each cancelled on the
        // provider's page.
        cart.findViewById(R.id.payment_button_enets).performClick();
        idle(200);
        cart.findViewById(R.id.payment_action_pay).performClick();
        eNets(cart, "Cancel");
        assertEquals("The eNETS payment was cancelled.", Shop.dialogMessage());
        Shop.back(cart);

        cart.findViewById(R.id.payment_button_masterpass).performClick();
        masterpass(cart, "Cancel");
        // back to the cart, which is still there to pay
        waitFor("cart", () -> cart.findViewById(R.id.cart_total_value) != null);
        Shop.expect(cart, R.id.cart_total_value, "฿1740");
    }

    @Test
    public void defaultLayoutPaysForTheAddressChosenAtCheckout() throws Exception {
        // With CheckoutViewMode set to 0, no address is chosen in the cart; the address list shows
        // after checkout instead.
        BasketActivity cart = Shop.cartWithTwo("CheckoutViewMode", 0);
        cart.findViewById(R.id.cart_button_checkout).performClick();
        AdapterView<?> addresses = Shop.addresses(cart);
        // Position 1 is the first row after the list's header; the wait below checks that the
        // payment screen shows the address chosen there.
        addresses.performItemClick(addresses.getChildAt(1), 1, 0);
        waitFor("payment screen", () -> cart.findViewById(R.id.payment_address) != null
                && shown(cart, R.id.payment_address).startsWith("12 Nimman Road"));
        Shop.expect(cart, R.id.payment_total, "฿1740");
    }
}
