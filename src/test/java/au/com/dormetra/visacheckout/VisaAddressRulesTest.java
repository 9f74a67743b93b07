/*
 * Checks the shipping-address form of the VisaActivity checkout for three merchant countries: the
 * postcode rule, a required state and the country picker. formFor sets the merchant country on the
 * server's wallet before the checkout button is used, so the form that opens follows that country.
 * The VisaTestSupport helpers type into fields and return the error shown on leaving a field, or
 * null when there is none. Each country uses its own postcode field id.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import au.com.dormetra.checkout.BasketActivity;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The shipping address form follows the merchant's country: its fields and their rules. */
public class VisaAddressRulesTest extends VisaTestBase {

    private static VisaActivity formFor(String merchantCountry) throws Exception {
        BasketActivity cart = VisaShop.cart();
        // The country is set before the button is used, so the form opened next follows it.
        server.wallet().merchantCountry(merchantCountry);
        useButton(cart, VisaShop.visaButton(cart));
        return addressForm("ann@example.com");
    }

    @Test
    public void australianPostcodeHasFourDigits() throws Exception {
        VisaActivity visa = formFor("AU");
        // Three digits give the invalid-postcode error; four digits clear it.
        assertEquals(visa.getString(R.string.vco_addAddress_error_zipInvalid), leaveField(visa, R.id.vco_address_et_zipcode, "200"));
        assertNull(leaveField(visa, R.id.vco_address_et_zipcode, "2000"));
    }

    @Test
    public void unitedStatesFormNeedsAStateAndAFiveDigitZip() throws Exception {
        VisaActivity visa = formFor("US");
        // The country picker starts at the merchant's country.
        assertEquals("United States", ((Spinner) view(visa, R.id.com_pelvinex_checkout_spAddAddressCountryPicker)).getSelectedItem());
        // Line, city and phone are filled first, so the state is the only thing missing before
        // Done.
        type(visa, R.id.vco_address_et_line1, "1 Main Street");
        type(visa, R.id.vco_address_et_city, "Springfield");
        type(visa, R.id.vco_address_et_phone, "2125550100");
        // A four-digit zip is refused and a five-digit one accepted.
        assertEquals(visa.getString(R.string.vco_addAddress_error_zipInvalid), leaveField(visa, R.id.vco_address_et_zip_code, "1234"));
        assertNull(leaveField(visa, R.id.vco_address_et_zip_code, "62701"));
        assertFalse("no state chosen", view(visa, R.id.com_pelvinex_checkout_btAddAddressDone).isEnabled());
        // Choosing a state enables Done.
        choose(visa, R.id.vco_address_spinner_state, "IL");
        assertTrue(view(visa, R.id.com_pelvinex_checkout_btAddAddressDone).isEnabled());
    }

    @Test
    public void canadianPostalCodeIsLettersAndDigits() throws Exception {
        VisaActivity visa = formFor("CA");
        // Five digits alone are refused with the zipInvalidAu message.
        assertEquals(visa.getString(R.string.vco_addAddress_error_zipInvalidAu), leaveField(visa, R.id.vco_address_et_zip, "12345"));
        // lower case is taken, as upper case
        assertNull(leaveField(visa, R.id.vco_address_et_zip, "a1b 2c3"));
    }

    /** Street suggestions come from the maps service, out of reach here: typing a street raises no alert. */
    @Test
    public void streetSuggestionsOutOfReachRaiseNoAlert() throws Exception {
        VisaActivity visa = formFor("AU");
        type(visa, R.id.vco_address_et_line1, "1 George St");
        // Two seconds let the lookup try and fail before the check.
        idle(2000);
        // Passes when no dialog was ever shown or the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
