/*
 * Returning users sign in. A wrong password shows the sign-in error, and a retry with the right
 * one reaches the review with the card and address from sign-up. With "remember me" ticked, the
 * next checkout opens a password-only screen whose back key asks first. The main looper is
 * advanced by fixed spans because that screen's dialog and sign-in run on delayed steps.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import java.time.Duration;

import org.junit.Test;

/** A user who signed up in an earlier checkout signs in again with the password. */
public class VisaSignInTest extends VisaTestBase {

    @Test
    public void signInAgainAfterAWrongPassword() throws Exception {
        VisaActivity visa = returningUser("ann@example.com");
        signIn(visa, "ann@example.com", "Wrong2024x");
        see(visa, visa.getString(R.string.vco_common_error_signinLoginFailed));
        signIn(visa, "ann@example.com", PASSWORD);
        see(visa, "Visa ending in 1111");
        // This is the address line signUp gave, so the review shows the address stored at sign-up.
        see(visa, "1 George Street");
    }

    /**
     * With "remember me" ticked, the next checkout asks for the password alone, on a labelled screen
     * that asks before it is left by the back key.
     */
    @Test
    public void aRememberedUserSignsInWithThePasswordAlone() throws Exception {
        VisaActivity visa = returningUser("ann@example.com");
        ((CheckBox) view(visa, R.id.com_pelvinex_checkout_cbSignInUsernamePreferences)).setChecked(true);
        signIn(visa, "ann@example.com", PASSWORD);
        see(visa, "Visa ending in 1111");
        leave(visa);

        visa = openCheckout();
        see(visa, visa.getString(R.string.vco_signin_label_notYou));
        see(visa, visa.getString(R.string.vco_login_btn_forgot_pwd));
        // back asks before leaving, each time it is pressed; "No" stays on the screen
        for (int press = 0; press < 2; press++) {
            visa.onBackPressed();
            // Idling lets the dialog's delayed steps run before see looks for its title.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            see(visa, visa.getString(R.string.vco_common_alert_discardChangesTitle));
            tap(visa, R.id.vco_close_btn_no);
            // A second idle lets the dismissal finish before the next press or the typing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        type(visa, R.id.vco_login_et_password, PASSWORD);
        // The sign-in button is found by its label anywhere under the root view, once its
        // container is shown.
        findText(view(visa, R.id.vco_signIn_rl_btn).getRootView(), visa.getString(R.string.vco_signin_btn_signIn)).performClick();
        // the screen plays its reveal (0.7 s and more) before it signs in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        see(visa, "Visa ending in 1111");
    }
}
