/*
 * Reads the VoucherID under Value into voucherId. voucherId stays null when the base response has
 * an error or the key is missing.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherResponse extends BaseResponse {

    private String voucherId;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject voucherObject = getData().getJSONObject("Value");
                setVoucherId(voucherObject.getString("VoucherID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
