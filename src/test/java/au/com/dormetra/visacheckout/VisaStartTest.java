/*
 * Checks that the checkout SDK starts from the shop app's settings. The Visa button enables and
 * the checkout opens, a null init changes nothing, and an unknown API key keeps the button off.
 * Setup comes from VisaTestBase, which the class extends.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertFalse;

import android.view.View;

import au.com.dormetra.checkout.BasketActivity;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaCheckoutSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The checkout SDK starts with the app's settings (wallet URL and API key) and enables the Visa button. */
public class VisaStartTest extends VisaTestBase {

    @Test
    public void sdkStartsTheButtonEnablesAndTheCheckoutOpens() throws Exception {
        startApp();
        VisaActivity visa = openCheckout();
        // The opened checkout must hold the sign-up and continue button.
        view(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
    }

    @Test
    public void initWithNeitherProfileNorListenerChangesNothing() throws Exception {
        startApp();
        // Calling init with both arguments null after a normal start must still let the checkout
        // open.
        VisaCheckoutSdk.init(RuntimeEnvironment.getApplication(), null, null);
        view(openCheckout(), R.id.com_pelvinex_checkout_btSignUpContinue);
    }

    @Test
    public void aKeyTheWalletDoesNotKnowLeavesTheButtonOff() throws Exception {
        BasketActivity cart = VisaShop.cart("VcoApiKey", "no-such-key");
        View button = VisaShop.visaButton(cart);
        // The wait gives the key check time to finish before the button is asserted still
        // disabled.
        idle(1500);
        assertFalse(button.isEnabled());
    }
}
