// Stand-in for the store's server: one API call as a method sees it (its parameters, the session,
// the address the app reached the server by) and the reply envelope's "d" object.
package standin.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class Call {
    /** Thrown by user() when a method that needs a logged-in user has none. */
    static final class LoginNeeded extends RuntimeException {
        LoginNeeded() {
            super("not logged in", null, false, false);
        }
    }

    final Store store;
    final Store.Session session;
    final JSONObject params;
    /** http://host:port as the app addressed this server; every URL in a reply starts with it. */
    final String root;

    Call(Store store, Store.Session session, JSONObject params, String root) {
        this.store = store;
        this.session = session;
        this.params = params;
        this.root = root;
    }

    Store.User user() {
        if (session.user == null)
            throw new LoginNeeded();
        return session.user;
    }

    // ---- parameters: POST keeps JSON types, GET sends every value as text ----

    String str(String key) {
        Object value = params.opt(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    boolean flag(String key) {
        Object value = params.opt(key);
        return value instanceof Boolean ? (Boolean) value : str(key).equalsIgnoreCase("true") || str(key).equals("1");
    }

    int number(String key, int fallback) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The seed text's Name in the languageID asked for when its Names has it (th, ko), else its Name. */
    String name(JSONObject text) throws JSONException {
        JSONObject names = text.optJSONObject("Names");
        return names == null ? text.getString("Name") : names.optString(str("languageID"), text.getString("Name"));
    }

    /** A nested object, sent as JSON or as JSON text; null when absent or not an object. */
    JSONObject object(String key) {
        Object value = nested(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** A nested array, sent as JSON or as JSON text; empty when absent or not an array. */
    JSONArray array(String key) {
        Object value = nested(key);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    private Object nested(String key) {
        Object value = params.opt(key);
        try {
            return value instanceof String ? new JSONTokener((String) value).nextValue() : value;
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- replies ----

    JSONObject ok() throws JSONException {
        return new JSONObject().put("Result", true).put("Message", "");
    }

    JSONObject ok(Object value) throws JSONException {
        return ok().put("Value", value == null ? JSONObject.NULL : value);
    }

    JSONObject list(JSONArray list) throws JSONException {
        return ok().put("List", list);
    }

    JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("Result", false).put("Message", message);
    }
}
