/*
 * Helpers that act on the checkout activity and the app around it. view waits until a view exists
 * and is shown, tap also waits for it to enable, and the larger steps (signUp, signIn, addCard,
 * leave) are built from those. The static app and visaButton hold the activity and button chosen
 * by startApp or signUpForm. openCheckout, leave and signedUpBefore depend on them, so one of
 * those two must run first in a test. Robolectric only records activity starts, so startedCheckout
 * builds the checkout from the recorded intent and returnResult hands its result back.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.pay.Web;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.internal.SdkInitializer;

import org.jsoup.nodes.Document;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the checkout SDK's screens as a user would: typing, tapping, answering dialogs. */
final class VisaTestSupport {
    /**
     * Every sign-up here uses this password; tests that change it sign in with the new one
     * afterwards.
     */
    static final String PASSWORD = "Sunny2024x";

    private VisaTestSupport() {
    }

    /** Drops the SDK's state, as a new process of the app would start without it. */
    static void resetSdk() {
        // Only an initialised SDK is cleared; before the first checkout there is nothing to drop.
        if (SdkInitializer.getInstance().isInitialized()) {
            SdkInitializer.getInstance().clear();
        }
    }

    /** The app's activity whose Visa Checkout button opens the checkouts, and that button. */
    static Activity app;
    /**
     * useButton sets this together with app, and openCheckout clicks it. It stays the same until
     * the next startApp or signUpForm.
     */
    static View visaButton;

    /**
     * The app from its start (a fresh store stand-in, the given settings first): the seed shopper's
     * cart with a product, on the payment screen whose Visa Checkout button started the SDK.
     */
    static BasketActivity startApp(Object... settings) throws Exception {
        // VisaShop.cart applies the settings to the server before the app launches.
        BasketActivity cart = VisaShop.cart(settings);
        useButton(cart, VisaShop.visaButton(cart));
        return cart;
    }

    /** The app's sign-up form (no one logged in), whose Visa Checkout button started the SDK. */
    static MainActivity signUpForm(MainActivity main) {
        // The app's own R class is written out in full because the checkout's R is the one
        // imported.
        drawer(main, main.getString(th.co.thaisale.R.string.loginActionBarTitle));
        view(main, th.co.thaisale.R.id.account_register).performClick();
        useButton(main, view(main, th.co.thaisale.R.id.sign_up_visa_checkout));
        return main;
    }

    /**
     * This stores the activity and button for openCheckout and leave, then blocks until the SDK
     * has enabled the button.
     */
    static void useButton(Activity activity, View button) {
        app = activity;
        visaButton = button;
        waitFor("the Visa Checkout button to enable", button::isEnabled);
    }

    /** Taps the app's Visa Checkout button: the checkout opens. */
    static VisaActivity openCheckout() {
        // The check runs again before every click, since a checkout may be opened long after
        // useButton.
        waitFor("the Visa Checkout button to enable", visaButton::isEnabled);
        visaButton.performClick();
        // The click only records a start for result, so the checkout is built from that record.
        return startedCheckout(app);
    }

    /** A user who signed up in an earlier checkout opens a new one: the sign-in screen. */
    static VisaActivity returningUser(String email) throws Exception {
        startApp();
        // The first checkout signs up and is left, so the account exists before the second
        // checkout opens.
        signedUpBefore(email);
        return openCheckout();
    }

    /** A new user signs up in the app's first checkout; it shows the review screen. */
    static VisaActivity signedUpCheckout(String email) throws Exception {
        startApp();
        VisaActivity visa = openCheckout();
        signUp(visa, email);
        return visa;
    }

    static View view(Activity activity, int id) {
        // A view that exists but is hidden keeps the wait going. The resource entry name only
        // labels the wait's message.
        waitFor("view " + activity.getResources().getResourceEntryName(id), () -> {
            View v = activity.findViewById(id);
            return v != null && v.isShown();
        });
        return activity.findViewById(id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        View v = view(activity, id);
        // Waiting for enabled as well as shown keeps the click off a button the form still holds
        // off.
        waitFor("view " + activity.getResources().getResourceEntryName(id) + " to enable", v::isEnabled);
        v.performClick();
    }

    static void choose(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) view(activity, id);
        // Items are compared with String.equals, so only an item that is the same string matches.
        // Otherwise the AssertionError names the missing item.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                // The selection is set directly, without opening the dropdown.
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Waits for the text on the checkout's screen, shown (not typed in a field). */
    static void see(Activity activity, String text) {
        // The search covers the whole decor view tree of the activity's window.
        waitFor("\"" + text + "\" on screen", () -> shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // EditText is excluded, so text the test typed never counts as shown. contentEquals
        // compares characters with any CharSequence, such as a styled label.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The page that the screen's web view loaded, read over HTTP as the web view would (under
     * Robolectric it loads nothing); it must answer 200.
     */
    static Document shownPage(Activity activity) {
        // webView returns only a shown WebView that has been given a URL, so the wait ends once
        // the screen has asked to load a page.
        waitFor("a web page on screen", () -> webView(activity.getWindow().getDecorView()) != null);
        return Web.page(shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        // isShown also checks ancestors, so a hidden branch is skipped whole.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof WebView) {
            // A WebView with no URL yet gives null, and the search goes on among its siblings.
            return shadowOf((WebView) view).getLastLoadedUrl() != null ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the given button (e.g. AlertDialog.BUTTON_POSITIVE) of the dialog shown last. */
    static void answerDialog(int which) {
        // The latest dialog must be an AlertDialog that is still showing, so a dismissed earlier
        // dialog is never answered again.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    /** Starts a sign-up in a new checkout as far as the shipping address form. */
    static VisaActivity addressForm(String email) {
        VisaActivity visa = openCheckout();
        type(visa, R.id.com_pelvinex_checkout_etSignUpFirstName, "Ann");
        type(visa, R.id.com_pelvinex_checkout_etSignUpLastName, "Lee");
        type(visa, R.id.com_pelvinex_checkout_etSignUpConfirmationEmail, email);
        tap(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
        // Waiting for the address form confirms that the names and e-mail were accepted before the
        // caller fills the address.
        view(visa, R.id.vco_address_form);
        return visa;
    }

    /** Types into a field and leaves it, as a user moving on to the next field; returns the error it shows, or null. */
    static String leaveField(Activity activity, int id, String text) {
        TextView field = (TextView) view(activity, id);
        // Focus goes into the field first and then moves to the phone field, so the field's leave
        // check runs. This needs the phone field on screen, which means the address form.
        field.requestFocus();
        field.setText(text);
        activity.findViewById(R.id.vco_address_et_phone).requestFocus();
        return field.getError() == null ? null : field.getError().toString();
    }

    /** Signs up a new wallet user from the first screen: names, e-mail, an AU address, a card, a password. */
    static void signUp(VisaActivity visa, String email) {
        type(visa, R.id.com_pelvinex_checkout_etSignUpFirstName, "Ann");
        type(visa, R.id.com_pelvinex_checkout_etSignUpLastName, "Lee");
        type(visa, R.id.com_pelvinex_checkout_etSignUpConfirmationEmail, email);
        // signUp must start on a checkout's sign-up screen, as one from openCheckout does.
        tap(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
        fillAuAddress(visa, "1 George Street", "Sydney", "NSW", "2000");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        addCard(visa, "4111111111111111", "12/30", "123");
        type(visa, R.id.com_pelvinex_checkout_etCreateAccountPassword, PASSWORD);
        tap(visa, R.id.com_pelvinex_checkout_btCreateAccount);
        // Account creation brings up a dialog. Its positive button leads to the review, whose pay
        // button ends the wait.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        view(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
    }

    static void fillAuAddress(VisaActivity visa, String line1, String city, String state, String postcode) {
        type(visa, R.id.vco_address_et_line1, line1);
        type(visa, R.id.vco_address_et_city, city);
        // The state is chosen by its label in the spinner, and the phone is always the same
        // number.
        choose(visa, R.id.vco_address_et_state, state);
        type(visa, R.id.vco_address_et_zipcode, postcode);
        type(visa, R.id.vco_address_et_phone, "0412345678");
    }

    static void addCard(VisaActivity visa, String number, String expiry, String cvv) {
        type(visa, R.id.com_pelvinex_checkout_et_card_number, number);
        type(visa, R.id.com_pelvinex_checkout_et_card_expiration, expiry);
        type(visa, R.id.com_pelvinex_checkout_et_card_cvv, cvv);
        // Done is always tapped, so the card tests find their errors after this tap and not while
        // typing.
        tap(visa, R.id.com_pelvinex_checkout_bt_payment_done);
    }

    /** Leaves the checkout by the back key, confirming; the app gets RESULT_CANCELED. */
    static void leave(VisaActivity visa) {
        // The back key brings up a discard dialog, and its positive button confirms leaving.
        visa.onBackPressed();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The checkout's result goes back to the app that opened it, consuming the start that
        // click recorded.
        returnResult(app, visa);
    }

    /** A new user signs up in a checkout of the app, then leaves it: the wallet now has the account. */
    static void signedUpBefore(String email) {
        // The checkout is opened, signed up and left, so the account stays on the server's wallet
        // while the app is back on its button's screen.
        VisaActivity visa = openCheckout();
        signUp(visa, email);
        leave(visa);
    }

    static void signIn(VisaActivity visa, String email, String password) {
        // Both fields are typed, so this is for the full sign-in screen, not the password-only
        // one.
        type(visa, R.id.com_pelvinex_checkout_etSignInUsername, email);
        type(visa, R.id.com_pelvinex_checkout_etSignInPassword, password);
        tap(visa, R.id.com_pelvinex_checkout_btSignIn);
    }

    /** Taps page i of a card or address carousel (the last page adds one); tapping a card or address opens its actions. */
    static void tapPage(VisaActivity visa, int carousel, int item, int i) {
        // Carousel pages carry their index as their view id, so page i is found with
        // findViewById(i).
        waitFor("page " + i, () -> view(visa, carousel).findViewById(i) != null);
        view(visa, carousel).findViewById(i).findViewById(item).performClick();
    }

    /** Picks the item with the given text from the list dialog shown last (the card and address actions). */
    static void pick(String label) {
        waitFor("a list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Items are matched by their toString, so list items of any type compare by their
            // text.
            if (label.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                // clickOnItem performs the list's item click the way a tap would.
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** The checkout the app just started (startActivityForResult), as Android would open it. */
    static VisaActivity startedCheckout(Activity app) {
        // peek leaves the recorded start in place, so returnResult can take it later.
        Intent intent = shadowOf(app).peekNextStartedActivityForResult().intent;
        // The test fails at once if the click started anything but the checkout.
        assertEquals(VisaActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VisaActivity.class, intent).setup().get();
    }

    /** Hands the ended checkout's result back to the app that started it. */
    static void returnResult(Activity app, VisaActivity visa) {
        // The result code and data are read only once the checkout is finishing.
        waitFor("the checkout to end", visa::isFinishing);
        // receiveResult needs the start intent to route the result to the app's onActivityResult
        // with the request code it was started with.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(started, shadowOf(visa).getResultCode(), shadowOf(visa).getResultIntent());
    }

    /** Opens the drawer and taps the account row with this title (the drawer's last rows). */
    static void drawer(MainActivity app, String title) {
        // The drawer opens without animation, so its rows can be searched at once.
        app.getDrawerLayout().openDrawer(GravityCompat.START, false);
        RecyclerView rows = app.findViewById(th.co.thaisale.R.id.base_recycler);
        // The account rows are at the end of the list, so it scrolls there before looking for the
        // title.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The click is made on the text's parent, the row, rather than on the text view itself.
        waitFor("drawer row " + title, () -> AppTestSupport.findText(rows, title) != null);
        ((View) AppTestSupport.findText(rows, title).getParent()).performClick();
    }

    /** The result the checkout ended with: RESULT_OK, RESULT_CANCELED, or the SDK's codes. */
    static int result(VisaActivity visa) {
        // Reading the code before the checkout is finishing could return it before the checkout
        // has set its result.
        waitFor("the checkout to end", visa::isFinishing);
        return shadowOf(visa).getResultCode();
    }
}
