/*
 * Parses a phone-check reply by reading the Value object under the base response's data, keeping
 * its error message, phone and country code. This runs only when the base parse recorded no error.
 */
package au.com.dormetra.ourpay;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OurPayPhoneResponse extends BaseResponse {

    private String phone;
    private String countryCode;
    private String errorMessage;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);

        if(this.getError() == null) {
            try {
                JSONObject ob = this.getData().getJSONObject("Value");
                // ErrorMessage is required. If it or Value is missing, the outer catch fires and
                // fields not yet set stay null on a fresh object.
                this.errorMessage = ob.getString("ErrorMessage");
                try {
                    this.phone = ob.getString("Phone");
                } catch(JSONException e) {
                    // A missing Phone or CountryCode becomes an empty string instead of ending the
                    // parse.
                    phone = "";
                }
                try {
                    this.countryCode = ob.getString("CountryCode");
                } catch (JSONException e) {
                    countryCode = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public  String getErrorMessage() {
        return this.errorMessage;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
