package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;

import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaCheckoutSdk;
import com.pelvinex.internal.SdkInitializer;

import java.math.BigDecimal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the checkout SDK's screens as a user would: typing, tapping, answering dialogs. */
final class VisaTestSupport {
    static final String PASSWORD = "Sunny2024x";

    private VisaTestSupport() {
    }

    /**
     * The SDK keeps its state in statics, which outlive an app start under Robolectric (a device
     * would start a new process): each test starts from an SDK that was never initialised.
     */
    static void resetSdk() {
        if (SdkInitializer.getInstance().isInitialized()) {
            SdkInitializer.getInstance().clear();
        }
    }

    /** Starts the app and the SDK through the app's Visa handler; returns the button it enabled. */
    static Button initSdk(MainActivity activity) {
        Button button = new Button(activity);
        button.setEnabled(false);
        new VisaCheckoutHandler(activity).startNativeVisaCheckout(button);
        waitFor("the Visa button to enable", button::isEnabled);
        return button;
    }

    /** Opens the checkout for the given total, as the payment screen's Visa button does. */
    static VisaActivity openCheckout(Activity from, String total) {
        Intent intent = VisaCheckoutSdk.getCheckoutIntent(from,
                new PurchaseInfo.PurchaseInfoBuilder(new BigDecimal(total), "THB").build());
        return Robolectric.buildActivity(VisaActivity.class, intent).setup().get();
    }

    static View view(Activity activity, int id) {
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
        waitFor("view " + activity.getResources().getResourceEntryName(id) + " to enable", v::isEnabled);
        v.performClick();
    }

    static void choose(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) view(activity, id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Waits for the text somewhere on the checkout's screen. */
    static void see(Activity activity, String text) {
        waitFor("\"" + text + "\" on screen", () -> AppTestSupport.findText(activity.getWindow().getDecorView(), text) != null);
    }

    /** Presses the given button (e.g. AlertDialog.BUTTON_POSITIVE) of the dialog shown last. */
    static void answerDialog(int which) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    /** Signs up a new wallet user from the first screen: names, e-mail, an AU address, a card, a password. */
    static void signUp(VisaActivity visa, String email) {
        type(visa, R.id.com_pelvinex_checkout_etSignUpFirstName, "Ann");
        type(visa, R.id.com_pelvinex_checkout_etSignUpLastName, "Lee");
        type(visa, R.id.com_pelvinex_checkout_etSignUpConfirmationEmail, email);
        tap(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
        fillAuAddress(visa, "1 George Street", "Sydney", "NSW", "2000");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        addCard(visa, "4111111111111111", "12/30", "123");
        type(visa, R.id.com_pelvinex_checkout_etCreateAccountPassword, PASSWORD);
        tap(visa, R.id.com_pelvinex_checkout_btCreateAccount);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        view(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
    }

    static void fillAuAddress(VisaActivity visa, String line1, String city, String state, String postcode) {
        type(visa, R.id.vco_address_et_line1, line1);
        type(visa, R.id.vco_address_et_city, city);
        choose(visa, R.id.vco_address_et_state, state);
        type(visa, R.id.vco_address_et_zipcode, postcode);
        type(visa, R.id.vco_address_et_phone, "0412345678");
    }

    static void addCard(VisaActivity visa, String number, String expiry, String cvv) {
        type(visa, R.id.com_pelvinex_checkout_et_card_number, number);
        type(visa, R.id.com_pelvinex_checkout_et_card_expiration, expiry);
        type(visa, R.id.com_pelvinex_checkout_et_card_cvv, cvv);
        tap(visa, R.id.com_pelvinex_checkout_bt_payment_done);
    }

    /** The result the checkout ended with: RESULT_OK, RESULT_CANCELED, or the SDK's codes. */
    static int result(VisaActivity visa) {
        waitFor("the checkout to end", visa::isFinishing);
        return shadowOf(visa).getResultCode();
    }
}
