/*
 * Tests the review's pay step and what the app does with the checkout's result. The server
 * declines payments until approvePayments(true) is called. Once the checkout ends with RESULT_OK,
 * returnResult hands its intent to the cart, which must show the invoice, send the expected
 * payment type and add one order. The second test starts from the app's sign-up form instead,
 * where the same result makes a store account and logs the user in.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.payment.InvoiceFragment;
import au.com.dormetra.home.CategoryFragment;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Review and pay: the wallet's payment data comes back to the app, which sends it to the store. */
public class VisaPayTest extends VisaTestBase {

    @Test
    public void payingIsDeclinedUntilApprovedThenTheStoreTakesTheOrder() throws Exception {
        VisaActivity visa = signedUpCheckout("ann@example.com");
        // The count is taken before paying, so the later assertion holds however many orders the
        // seed shopper already has.
        int orders = VisaShop.orders();
        tap(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
        // The idle gives the declined attempt time to finish. The checkout must not be finishing,
        // since a finishing checkout would hand a result back to the app.
        idle(1500);
        assertFalse("declined: the review stays", visa.isFinishing());

        server.approvePayments(true);
        tap(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
        assertEquals(Activity.RESULT_OK, result(visa));
        // app is the activity startApp stored through useButton, here the cart, which is why the
        // cast to BasketActivity holds.
        returnResult(app, visa);
        BasketActivity cart = (BasketActivity) app;
        waitFor("the invoice", () -> cart.getCurrentFragment() instanceof InvoiceFragment);
        assertEquals("visacheckoutcybersource", server.lastCall("CreatePaymentTransaction").getJSONObject("data").getString("paymentType"));
        assertEquals(orders + 1, VisaShop.orders());
    }

    @Test
    public void signUpFormSignsUpWithTheWalletsData() throws Exception {
        // signUpForm stores the main activity and its sign-up button, so every later openCheckout
        // in this test clicks that button rather than a cart's.
        MainActivity main = signUpForm(AppTestSupport.launch());
        // The wallet account is made in an earlier checkout that is left; this checkout then signs
        // in to it and pays.
        signedUpBefore("cat@example.com");
        VisaActivity visa = openCheckout();
        signIn(visa, "cat@example.com", PASSWORD);
        tap(visa, R.id.com_pelvinex_checkout_bt_rc_pay_continue);
        assertEquals(Activity.RESULT_OK, result(visa));
        returnResult(app, visa);
        // the store made an account from the wallet's data and logged the user in
        waitFor("the store's login", () -> main.getCurrentFragment() instanceof CategoryFragment);
        // The store's user details carry the forename that signUp typed in the wallet, which shows
        // the store account was built from the wallet's data.
        assertEquals("Ann", server.answer("cat@example.com", "GetUserDetails", new JSONObject()).getJSONObject("Value").getString("Forename"));
    }
}
