/*
 * Walks the forgotten-password path from the sign-in screen. The wallet mails a code, the code is
 * read from the server and typed in, a new password is set, and the user lands on the review. The
 * test then leaves and opens a fresh checkout to show that the old password is refused and the new
 * one works.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.junit.Test;

/** A user who forgot the password gets a code by e-mail, sets a new password and is signed in. */
public class VisaPasswordTest extends VisaTestBase {

    @Test
    public void forgotPasswordToANewPassword() throws Exception {
        VisaActivity visa = returningUser("ann@example.com");
        tap(visa, R.id.com_pelvinex_checkout_tvSignInForgotPassword);
        type(visa, R.id.com_pelvinex_checkout_et_forgotPassword_userId, "ann@example.com");
        tap(visa, R.id.com_pelvinex_checkout_bt_forgotPassword_sendInstructions);
        view(visa, R.id.com_pelvinex_checkout_et_fp_otpcode);
        // The code comes from the test server's record of what it mailed to that account, so no
        // inbox is needed.
        type(visa, R.id.com_pelvinex_checkout_et_fp_otpcode, server.wallet().mailedCode("ann@example.com"));
        tap(visa, R.id.com_pelvinex_checkout_bt_submit_otp_code);
        type(visa, R.id.com_pelvinex_checkout_et_create_password, "Rainy2025y");
        tap(visa, R.id.com_pelvinex_checkout_bt_create_password);
        see(visa, visa.getString(R.string.vco_rnc_alertMessage_passwordChangeSuccess));
        see(visa, "Visa ending in 1111");

        // leave hands RESULT_CANCELED back to the app, so the next openCheckout builds a new
        // checkout activity from a new click.
        leave(visa);
        visa = openCheckout();
        signIn(visa, "ann@example.com", PASSWORD);
        see(visa, visa.getString(R.string.vco_common_error_signinLoginFailed));
        signIn(visa, "ann@example.com", "Rainy2025y");
        see(visa, "Visa ending in 1111");
    }
}
