/*
 * Small org.json helpers: one builds an array from a string array, index by index. The other
 * parses a JSON text and reads one string field, returning an empty string when parsing or lookup
 * fails.
 */
package au.com.dormetra.utils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static JSONArray toJsonArray(String[] objects) {
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i < objects.length; i++){
			try {
				// Each element is stored at its own index, so the array order and length follow
				// the input.
				jsonArray.put(i, objects[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	public static String getJsonString(String key, String jsonObject) {
		String inforStr = "";
		try {
			// Parsing goes through the New Relic instrumentation helper, which builds the
			// JSONObject.
			JSONObject json = JSONObjectInstrumentation.init(jsonObject);
			inforStr = json.getString(key);
		} catch (JSONException e) {
			// invalid JSON or missing key: return an empty string
		}
		return inforStr;
	}
}
