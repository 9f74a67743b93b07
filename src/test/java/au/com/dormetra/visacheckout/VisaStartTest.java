package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.AppTestSupport.startServer;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import au.com.dormetra.MainActivity;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.junit.Test;

/** The checkout SDK starts with the app's settings (wallet URL and API key) and enables the Visa button. */
public class VisaStartTest extends VisaTestBase {

    @Test
    public void sdkStartsAndTheCheckoutOpens() throws Exception {
        MainActivity app = startApp();
        VisaActivity visa = openCheckout(app, "100.00");
        view(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
    }

    @Test
    public void aKeyTheWalletDoesNotKnowLeavesTheButtonOffAndTheCheckoutClosed() throws Exception {
        startServer().setting("VcoApiKey", "no-such-key");
        MainActivity app = launchOnly();
        Button button = new Button(app);
        new VisaCheckoutHandler(app).startNativeVisaCheckout(button);
        idle(1500);
        assertFalse(button.isEnabled());
        assertEquals(VisaActivity.RESULT_SDK_NOT_INITIALIZED, result(openCheckout(app, "100.00")));
    }
}
