package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.json.JSONObject;
import org.junit.Test;

/** On the review screen a user adds a second card and address, edits them and deletes them. */
public class VisaWalletTest extends VisaTestBase {
    /**
     * Resource ids of the card, address and billing-address carousels and of the item tapped on
     * one of their pages; the carousel and the item are passed to tapPage together with a page
     * number.
     */
    private static final int CARDS = R.id.com_pelvinex_checkout_vp_card_carousel_container;
    private static final int CARD = R.id.com_pelvinex_checkout_iv_card_carousel_cardart;
    private static final int ADDRESSES = R.id.com_pelvinex_checkout_vp_address_carousel_container;
    private static final int ADDRESS = R.id.com_pelvinex_checkout_ll_visa_address_carousel_item;
    private static final int BILLING = R.id.com_pelvinex_checkout_vp_add_pi_address_container;

    @Test
    public void addEditAndDeleteASecondCardAndAddress() throws Exception {
        VisaActivity visa = signedUpCheckout("ann@example.com");

        // Page 1 of the card carousel, tapped while the account holds only its sign-up card, is
        // where a new card is added, as the second test shows by typing card details straight
        // after the same tap.
        tapPage(visa, CARDS, CARD, 1);
        addCard(visa, "5555555555554444", "11/29", "321");
        see(visa, "MasterCard ending in 4444");
        tapPage(visa, ADDRESSES, ADDRESS, 1);
        type(visa, R.id.vco_et_first_name_us, "Bo");
        type(visa, R.id.vco_et_last_name_us, "Lee");
        fillAuAddress(visa, "5 King Street", "Melbourne", "VIC", "3000");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        see(visa, "5 King Street");

        // the new card and address come first in their carousels
        tapPage(visa, CARDS, CARD, 0);
        pick("Edit card");
        type(visa, R.id.com_pelvinex_checkout_et_card_expiration, "10/31");
        type(visa, R.id.com_pelvinex_checkout_et_card_cvv, "321");
        tap(visa, R.id.com_pelvinex_checkout_bt_payment_done);
        see(visa, "Expires 10/31");
        tapPage(visa, ADDRESSES, ADDRESS, 0);
        pick("Edit address");
        type(visa, R.id.vco_address_et_line1, "7 King Street");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        see(visa, "7 King Street");
        // The screen text alone does not prove the edit was saved, so the account is read from the
        // wallet server as well.
        JSONObject account = server.wallet().account("ann@example.com");
        assertEquals(2, account.getJSONArray("cards").length());
        // The server keeps the new card at index 1, after the sign-up card, although the carousel
        // shows it first; the expiry typed as 10/31 is stored with the year 2031.
        assertEquals("2031", account.getJSONArray("cards").getJSONObject(1).getJSONObject("expirationDate").getString("year"));
        assertEquals("7 King Street", account.getJSONArray("addresses").getJSONObject(1).getString("line1"));

        tapPage(visa, CARDS, CARD, 0);
        pick("Delete card");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        tapPage(visa, ADDRESSES, ADDRESS, 0);
        pick("Delete address");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The account is read only once below, so the test polls the wallet server until the
        // address list has shrunk from two to one.
        waitFor("the address deleted", () -> server.wallet().account("ann@example.com").optJSONArray("addresses").length() == 1);
        account = server.wallet().account("ann@example.com");
        assertEquals(1, account.getJSONArray("cards").length());
        // After both deletions only the sign-up card and address are left, at index 0.
        assertEquals("1111", account.getJSONArray("cards").getJSONObject(0).getString("lastFourDigits"));
        assertEquals("1 George Street", account.getJSONArray("addresses").getJSONObject(0).getString("line1"));
        see(visa, "Visa ending in 1111");
    }

    /** The card form's billing carousel ends in "+": the card gets a new billing address. */
    @Test
    public void addACardWithANewBillingAddress() throws Exception {
        VisaActivity visa = signedUpCheckout("ann@example.com");
        tapPage(visa, CARDS, CARD, 1);
        type(visa, R.id.com_pelvinex_checkout_et_card_number, "5555555555554444");
        type(visa, R.id.com_pelvinex_checkout_et_card_expiration, "11/29");
        type(visa, R.id.com_pelvinex_checkout_et_card_cvv, "321");
        ((ViewPager) view(visa, BILLING)).setCurrentItem(1);
        assertFalse(view(visa, R.id.com_pelvinex_checkout_bt_payment_done).isEnabled());
        tapPage(visa, BILLING, ADDRESS, 1);

        type(visa, R.id.vco_et_first_name_us, "Bo");
        type(visa, R.id.vco_et_last_name_us, "Lee");
        choose(visa, R.id.com_pelvinex_checkout_spAddAddressCountryPicker, "Australia");
        // The street line is left empty on purpose, so the required-field error and the disabled
        // Done button can be checked before it is filled in.
        fillAuAddress(visa, "", "Brisbane", "QLD", "4000");
        assertEquals(visa.getString(R.string.vco_addAddress_error_required), leaveField(visa, R.id.vco_address_et_line1, ""));
        assertFalse(view(visa, R.id.com_pelvinex_checkout_btAddAddressDone).isEnabled());
        type(visa, R.id.vco_address_et_line1, "9 Queen Street");
        tap(visa, R.id.com_pelvinex_checkout_btAddAddressDone);
        see(visa, "MasterCard ending in 4444");

        // the card holds the new address as its billing address, with the billing person's name
        JSONObject account = server.wallet().account("ann@example.com");
        JSONObject card = account.getJSONArray("cards").getJSONObject(1);
        JSONObject address = account.getJSONArray("addresses").getJSONObject(1);
        assertEquals("9 Queen Street", address.getString("line1"));
        // The card points at its billing address by id rather than holding a copy of it.
        assertEquals(address.getString("id"), card.getString("billingAddressId"));
        // The name on the card is built from the billing form's first and last names: "Bo" and
        // "Lee" give "Bo Lee".
        assertEquals("Bo Lee", card.getString("nameOnCard"));
    }
}
