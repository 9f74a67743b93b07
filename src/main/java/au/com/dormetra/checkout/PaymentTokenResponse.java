/*
 * Reads a payment-token reply. After BaseResponse.parse, and only when getError() is null, it
 * takes "PaymentType" and "Token" from the "Value" object of getData(). Each field is read in its
 * own try, so a missing one keeps its empty-string default without losing the other. A missing
 * "Value" leaves both fields empty.
 */
package au.com.dormetra.checkout;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTokenResponse extends BaseResponse {

    private String paymentType = "";
    private String token = "";

    @Override
    public void parse(JSONObject data) {
        super.parse(data);

        if (getError() == null) {
            try {
                JSONObject result = getData().getJSONObject("Value");

                try {
                    paymentType = result.getString("PaymentType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    token = result.getString("Token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getToken() {
        return token;
    }

}
