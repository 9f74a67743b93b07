/*
 * Copies each element of the data's top-level List array into items, in order. On a base error or
 * a missing List, the list stays empty.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseResponse {

    private ArrayList<Object> items = new ArrayList<Object>();

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                JSONArray us = getData().getJSONArray("List");
                for(int i=0;i<us.length();i++){
                    // Elements are added as get returns them, so objects, strings and numbers mix
                    // if the array mixes them.
                    items.add(us.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<Object> getItems() {
        return items;
    }
}
