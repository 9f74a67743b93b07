/*
 * Collects every object of the List array under d into items, unless the base envelope reported an
 * error.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse2 extends BaseResponse {

    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        if (getError() != null) {
            return;
        }

        try {
            JSONArray array = getData().getJSONArray("List");
            // A missing List makes getJSONArray throw, so items stays empty. A non-object element
            // stops the loop, and the objects already added are kept.
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        items.add(obj);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ArrayList<Object> getItems() {
        return items;
    }
}
