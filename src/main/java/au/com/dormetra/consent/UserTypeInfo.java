/*
 * Reads the "__type" string from a reply's data object.
 */
package au.com.dormetra.consent;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTypeInfo extends BaseResponse {
    private String serverType = "";

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // An error response or a missing key leaves serverType as "".
        if (getError() == null) {
            try {
                serverType = getData().getString("__type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
