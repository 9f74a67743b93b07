/*
 * Reads the server's clock offset from a GetServerTimeOffset response into one field.
 */
package au.com.dormetra.search;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetServerTimeOffset: "Value" is the server's clock minus the client time sent, in milliseconds.
 */
public class ServerTimeResponse extends BaseResponse {

    private long serverTimeOffset = 0;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                // A missing or non-numeric Value is caught and leaves the offset at 0, the same as
                // clocks in step.
                serverTimeOffset = getData().getLong("Value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }
}
