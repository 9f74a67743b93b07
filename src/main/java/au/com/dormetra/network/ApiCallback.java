/*
 * Listener whose four hooks all do nothing, so a subclass overrides only those it needs.
 * ApiRequest's response handler calls them.
 */
package au.com.dormetra.network;

import org.json.JSONObject;

public class ApiCallback {
    public void onStart() { }

    public void onFinish() { }

    public void onSuccess(int statusCode, JSONObject content) { }

    public void onFailure(Throwable error, JSONObject content) { }
}
