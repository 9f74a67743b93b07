package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import au.com.dormetra.account2.CheckoutFragment;
import au.com.dormetra.home.CategoryFragment;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Review and pay: the wallet's payment data comes back to the app, which sends it to the store. */
public class VisaPayTest extends VisaTestBase {

    @Test
    public void signUpFormSignsUpWithTheWalletsData() throws Exception {
        signedUpBefore(startApp(), "cat@example.com");
        drawer(app, "Log in");
        view(app, th.co.thaisale.R.id.account_register).performClick();
        waitFor("the sign-up form", () -> app.getCurrentFragment() instanceof CheckoutFragment);
        tap(app, th.co.thaisale.R.id.sign_up_visa_checkout);

        VisaActivity visa = startedCheckout(app);
        signIn(visa, "cat@example.com", PASSWORD);
        tap(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
        assertEquals(Activity.RESULT_OK, result(visa));
        returnResult(app, visa);
        // the store made an account from the wallet's data and logged the user in
        waitFor("the store's login", () -> server.lastCall("LoginVisa") != null && app.getCurrentFragment() instanceof CategoryFragment);
        assertEquals("Ann", server.answer("cat@example.com", "GetUserDetails", new JSONObject()).getJSONObject("Value").getString("Forename"));
    }
}
