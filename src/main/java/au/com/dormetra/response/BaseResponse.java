/*
 * Reads the common envelope of a server JSON reply: the object under "d" and its Message, Result
 * and IsAuthenticated fields. Subclasses call this parse first, then read their own fields from
 * getData(), and several check getError() to decide whether to go on.
 */
package au.com.dormetra.response;

import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.objects.StringHolder;

public class BaseResponse {

    final String appTag = "OMAPPER";

    private JSONObject data;
    private String message;
    private boolean result;
    private boolean authenticated;
    private boolean authenticationKnown;
    /**
     * Stays null unless parse sees a false Result or a known false IsAuthenticated. Subclasses
     * treat a non-null value as failure.
     */
    private StringHolder error = null;

    public BaseResponse() {

    }

    public void parse(JSONObject json) {
        try {
            data = json.getJSONObject("d");
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.log("d is missing");
        }
        try {
            message = getData().getString("Message");
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.log("Message missing");
        }
        try {
            result = getData().getBoolean("Result");
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.log("Result missing");
        }

        // IsAuthenticated may be absent. authenticationKnown records whether it was read, so a
        // missing key on its own never produces an error.
        try {
            authenticated = getData().getBoolean("IsAuthenticated");
            authenticationKnown = true;
        } catch (JSONException e) {
            authenticationKnown = false;
        }

        // A failed result or a known unauthenticated state is reported as an error
        if (!result || (authenticationKnown && !authenticated)) {
            error = new StringHolder();
            error.setValue(message);
        }

    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public StringHolder getError() {
        return error;
    }

    public void setError(StringHolder error) {
        this.error = error;
    }

    public boolean isAuthenticationKnown() {
        return authenticationKnown;
    }
}
