package au.com.dormetra.visacheckout;

import static au.com.dormetra.visacheckout.VisaTestSupport.*;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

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
        see(visa, "1 George Street");
    }
}
