/*
 * Reads the data's top-level Value as an int. value stays 0 when the base response has an error or
 * Value cannot be read as an int.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class IntValueResponse extends BaseResponse {

    private int value;

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                setValue(getData().getInt("Value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
