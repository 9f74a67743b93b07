/*
 * Tests the checkout's card form. A number that fails the check, an expired date and a short code
 * each put their own error on their field, and a number of a brand the merchant does not take is
 * refused. In the wallet, a card already there is refused with an alert. Each test reaches the
 * form through the support helpers: it starts the app, signs up as far as the address form, fills
 * it and then submits a card.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.junit.Test;

/** The card form's checks, and the wallet refusing a card it holds already. */
public class VisaCardRulesTest extends VisaTestBase {

    /**
     * view waits until the field is shown before its error is read. Null comes back when no error
     * is set, so an assertEquals against a message also fails when the form set nothing.
     */
    private static String error(VisaActivity visa, int id) {
        CharSequence error = ((TextView) view(visa, id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void wrongNumberExpiredDateAndShortCodeAreShown() throws Exception {
        startApp();
        VisaActivity visa = addressForm("ann@example.com");
        fillAuAddress(visa, "1 George Street", "Sydney", "NSW", "2000");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        // The number differs from the card other tests sign up with only in its last digit.
        // "01/20" is a month already past, and "12" is one digit shorter than the "123" codes
        // accepted elsewhere.
        addCard(visa, "4111111111111112", "01/20", "12");
        assertEquals(visa.getString(R.string.vco_pi_error_cardInvalid), error(visa, R.id.com_pelvinex_checkout_et_card_number));
        assertEquals(visa.getString(R.string.vco_pi_error_cardDateExpired), error(visa, R.id.com_pelvinex_checkout_et_card_expiration));
        assertEquals(visa.getString(R.string.vco_pi_error_cardSecCodeInvalid), error(visa, R.id.com_pelvinex_checkout_et_card_cvv));
        // a valid number of a brand the merchant does not take (Amex)
        addCard(visa, "378282246310005", "12/30", "123");
        assertEquals(visa.getString(R.string.vco_pi_error_cardUnsupported), error(visa, R.id.com_pelvinex_checkout_et_card_number));
        // still on the card form: nothing was sent
        view(visa, R.id.com_pelvinex_checkout_bt_payment_done);
    }

    /** Correcting one digit of the number (as many digits as before) lets the sign-up go on. */
    @Test
    public void aCorrectedCardNumberIsAccepted() throws Exception {
        startApp();
        VisaActivity visa = addressForm("ann@example.com");
        fillAuAddress(visa, "1 George Street", "Sydney", "NSW", "2000");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        // The wrong number goes in first and addCard then types over it, so the test shows that
        // the field is checked again after an edit and not only on its first value.
        type(visa, R.id.com_pelvinex_checkout_et_card_number, "4111111111111112");
        addCard(visa, "4111111111111111", "12/30", "123");
        // The account password field only appears once the card is taken, so waiting for it is the
        // assertion.
        view(visa, R.id.com_pelvinex_checkout_etCreateAccountPassword);
    }

    @Test
    public void aCardAlreadyInTheWalletIsRefused() throws Exception {
        // signedUpCheckout leaves the user on the review with exactly the one card added at
        // sign-up.
        VisaActivity visa = signedUpCheckout("ann@example.com");
        // With one card in the wallet, page 1 is the one after it, which per tapPage is the page
        // that adds a card.
        tapPage(visa, R.id.com_pelvinex_checkout_vp_card_carousel_container, R.id.com_pelvinex_checkout_iv_card_carousel_cardart, 1);
        // This is the sign-up card's number written in groups, so the test expects the wallet to
        // treat the spaced form as the same card.
        addCard(visa, "4111 1111 1111 1111", "12/30", "123");
        see(visa, visa.getString(R.string.vco_pi_alert_errorCardAlreadyAdded));
        // The account still holds one card, so the refused card was not stored.
        assertEquals(1, server.wallet().account("ann@example.com").optJSONArray("cards").length());
    }
}
