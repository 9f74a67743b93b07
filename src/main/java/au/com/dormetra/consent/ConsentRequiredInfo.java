/*
 * Reads from data.Value.ShowConsentRequired whether the consent screen must be shown.
 */
package au.com.dormetra.consent;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentRequiredInfo extends BaseResponse {

    private boolean consentRequired = false;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // An error response or a missing key leaves consentRequired false.
        if (getError() == null) {
            try {
                consentRequired = getData().getJSONObject("Value").getBoolean("ShowConsentRequired");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }
}
