/*
 * Parses a consent settings reply from data.Value.Consent: the short and full text names, a
 * numeric mode, and the two registration checkbox states. The defaults are kept when the reply
 * carries an error.
 */
package au.com.dormetra.consent;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentInfo extends BaseResponse {

    private String shortTextName = "";
    private String fullTextName = "";
    private int mode = 0;
    private boolean regTermsTicked = false;
    private boolean receiveEmailsTicked = false;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        // Keys are read in order, and the first missing one stops the rest. For example, without
        // "Mode" both names are set, but mode stays 0 and both flags stay false.
        if (getError() == null) {
            try {
                JSONObject consentJson = getData().getJSONObject("Value").getJSONObject("Consent");
                shortTextName = consentJson.getString("ShortTextPTName");
                fullTextName = consentJson.getString("FullTextPTName");
                mode = consentJson.getInt("Mode");
                regTermsTicked = consentJson.getBoolean("RegAgreementTermsAndConditionCheckboxTicked");
                receiveEmailsTicked = consentJson.getBoolean("RegAgreementReceiveEmailsCheckboxTicked");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getShortTextName() {
        return shortTextName;
    }

    public String getFullTextName() {
        return fullTextName;
    }

    public int getMode() {
        return mode;
    }

    public boolean isRegTermsTicked() {
        return regTermsTicked;
    }

    public boolean isReceiveEmailsTicked() {
        return receiveEmailsTicked;
    }
}
