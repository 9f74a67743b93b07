/*
 * Stores the data's top-level Value as a string. It is left null if the base response has an error
 * or the key is absent.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TextValueResponse extends BaseResponse {

    private String value;

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (getError() == null) {
            try {
                value = getData().getString("Value");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public String getValue() {
        return value;
    }
}
