/*
 * Holds a validity flag and two JSON objects, data and error, behind plain getters and setters.
 * Nothing here ties the flag to the objects or requires either object to be non-null.
 */
package au.com.dormetra.ourpay;

import org.json.JSONObject;

public class OurPayConfig {

    private boolean valid;
    private JSONObject data;
    private JSONObject error;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getError() {
        return error;
    }

    public void setError(JSONObject error) {
        this.error = error;
    }
}
