/*
 * Reads the payment setup of a checkout reply. When the base envelope shows no error, five strings
 * are taken from the Value object under d. Of these, only the payment URL has a getter.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutResponse extends BaseResponse {

    private String allowedCardTypes;
    private String version;
    private String checkoutId;
    private String requestToken;
    private String paymentUrl;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (getError() == null) {
            try {
                // A missing key stops the reads there. Fields set before it keep their values, and
                // later fields stay null.
                JSONObject obj = getData().getJSONObject("Value");
                setAllowedCardTypes(obj.getString("AllowedCardTypes"));
                setVersion(obj.getString("Version"));
                setCheckoutId(obj.getString("CheckoutID"));
                setRequestToken(obj.getString("RequestToken"));
                setPaymentUrl(obj.getString("PaymentURL"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAllowedCardTypes(String allowedCardTypes) {
        this.allowedCardTypes = allowedCardTypes;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
