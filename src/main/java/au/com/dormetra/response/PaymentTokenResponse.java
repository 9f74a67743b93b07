/*
 * Reads Value.Token and Value.Listen into token and listenUrl, skipping both on a base error.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTokenResponse extends BaseResponse {

    private String token;
    private String listenUrl;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject voucherObject = getData().getJSONObject("Value");
                // Token is set first, so a response lacking Listen still yields a token while
                // listenUrl stays null.
                setToken(voucherObject.getString("Token"));
                setListenUrl(voucherObject.getString("Listen"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

}
