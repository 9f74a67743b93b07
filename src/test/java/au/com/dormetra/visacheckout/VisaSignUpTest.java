/*
 * Tests sign-up inside the checkout. A new user gives names and e-mail, meets the merchant's
 * address form (whose empty city blocks Done), adds a card and a password, and the server's wallet
 * must then hold the account with that address and card. An e-mail that already has an account is
 * sent back to sign-in with the e-mail filled in. The terms link must show the first terms page.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.junit.Test;

/** A new user signs up in the checkout: names and e-mail, a shipping address, a card, a password. */
public class VisaSignUpTest extends VisaTestBase {

    @Test
    public void signUpWithAddressAndCardCreatesTheAccount() throws Exception {
        startApp();
        VisaActivity visa = openCheckout();
        type(visa, R.id.com_pelvinex_checkout_etSignUpFirstName, "Ann");
        type(visa, R.id.com_pelvinex_checkout_etSignUpLastName, "Lee");
        type(visa, R.id.com_pelvinex_checkout_etSignUpConfirmationEmail, "ann@example.com");
        tap(visa, R.id.com_pelvinex_checkout_btSignUpContinue);

        // the merchant ships to Australia: its form, with the city left empty first
        assertEquals("Australia", ((TextView) ((android.widget.Spinner) view(visa, R.id.com_pelvinex_checkout_spAddAddressCountryPicker)).getSelectedView()).getText().toString());
        fillAuAddress(visa, "1 George Street", "", "NSW", "2000");
        // Focus moves into the city field and then on to the postcode, as a user leaving the field
        // would, so the form's check on the empty city runs.
        view(visa, R.id.vco_address_et_city).requestFocus();
        view(visa, R.id.vco_address_et_zipcode).requestFocus();
        assertEquals(visa.getString(R.string.vco_addAddress_error_cityRequired), ((TextView) view(visa, R.id.vco_address_et_city)).getError().toString());
        // Done stays off while a required field is empty; a tap here would wait until waitFor
        // gives up.
        assertFalse(view(visa, R.id.com_pelvinex_checkout_btAddAddressDone).isEnabled());
        type(visa, R.id.vco_address_et_city, "Sydney");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);

        addCard(visa, "4111111111111111", "12/30", "123");
        type(visa, R.id.com_pelvinex_checkout_etCreateAccountPassword, PASSWORD);
        tap(visa, R.id.com_pelvinex_checkout_btCreateAccount);
        // Account creation brings up a dialog, and its positive button must be pressed before the
        // confirmation shows.
        answerDialog(AlertDialog.BUTTON_POSITIVE);

        see(visa, visa.getString(R.string.vco_common_label_signUpConfirmation));
        see(visa, "Visa ending in 1111");
        // The account is read from the wallet on the test server. Its first address and first card
        // are the ones the form gave.
        JSONObject account = server.wallet().account("ann@example.com");
        assertNotNull(account);
        assertEquals("Sydney", account.getJSONArray("addresses").getJSONObject(0).getString("city"));
        assertEquals("1111", account.getJSONArray("cards").getJSONObject(0).getString("lastFourDigits"));
    }

    @Test
    public void anEmailWithAnAccountSendsTheUserToSignIn() throws Exception {
        // This first run makes the account in a checkout that is then left.
        signUpForm(AppTestSupport.launch());
        signedUpBefore("ann@example.com");
        // another day: the app starts again, the wallet keeps the account
        resetSdk();
        signUpForm(AppTestSupport.launchOnly());
        VisaActivity visa = openCheckout();
        // This checkout opens on sign-in, so the link to sign-up is taken first.
        tap(visa, R.id.com_pelvinex_checkout_signInGoToSignUp);
        type(visa, R.id.com_pelvinex_checkout_etSignUpFirstName, "Ann");
        type(visa, R.id.com_pelvinex_checkout_etSignUpLastName, "Lee");
        type(visa, R.id.com_pelvinex_checkout_etSignUpConfirmationEmail, "ann@example.com");
        tap(visa, R.id.com_pelvinex_checkout_btSignUpContinue);
        see(visa, visa.getString(R.string.vco_common_error_usernameAlreadyPresent));
        // After refusing the e-mail, the wallet goes back to sign-in with that e-mail already in
        // the username field.
        assertEquals("ann@example.com", text(visa, R.id.com_pelvinex_checkout_etSignInUsername));
    }

    @Test
    public void theTermsLinkShowsTheTerms() throws Exception {
        startApp();
        VisaActivity visa = openCheckout();
        tap(visa, R.id.com_pelvinex_checkout_tv_terms_link);
        Document terms = shownPage(visa);
        assertEquals("Terms of Service", terms.title());
        // Version 1 is the terms before any change; the sign-in rules test expects version 2 after
        // newTerms.
        assertTrue(terms.text(), terms.text().contains("Terms of Service, version 1."));
    }
}
