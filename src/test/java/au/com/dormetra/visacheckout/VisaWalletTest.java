package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;


import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.json.JSONObject;
import org.junit.Test;

/** On the review screen a user adds a second card and address, edits them and deletes them. */
public class VisaWalletTest extends VisaTestBase {
    private static final int CARDS = R.id.com_pelvinex_checkout_vp_card_carousel_container;
    private static final int CARD = R.id.com_pelvinex_checkout_iv_card_carousel_cardart;
    private static final int ADDRESSES = R.id.com_pelvinex_checkout_vp_address_carousel_container;
    private static final int ADDRESS = R.id.com_pelvinex_checkout_ll_visa_address_carousel_item;

    @Test
    public void addEditAndDeleteASecondCardAndAddress() throws Exception {
        VisaActivity visa = signedUpCheckout("ann@example.com");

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
        JSONObject account = server.wallet().account("ann@example.com");
        assertEquals(2, account.getJSONArray("cards").length());
        assertEquals("2031", account.getJSONArray("cards").getJSONObject(1).getJSONObject("expirationDate").getString("year"));
        assertEquals("7 King Street", account.getJSONArray("addresses").getJSONObject(1).getString("line1"));

        tapPage(visa, CARDS, CARD, 0);
        pick("Delete card");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        tapPage(visa, ADDRESSES, ADDRESS, 0);
        pick("Delete address");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitFor("the address deleted", () -> server.wallet().account("ann@example.com").optJSONArray("addresses").length() == 1);
        account = server.wallet().account("ann@example.com");
        assertEquals(1, account.getJSONArray("cards").length());
        assertEquals("1111", account.getJSONArray("cards").getJSONObject(0).getString("lastFourDigits"));
        assertEquals("1 George Street", account.getJSONArray("addresses").getJSONObject(0).getString("line1"));
        see(visa, "Visa ending in 1111");
    }
}
