/*
 * Parses the data's List array into items, stamping each object with a CountSelected value taken
 * from its Count.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountedListResponse extends BaseResponse {

    private ArrayList<Object> items = new ArrayList<Object>();

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                // A missing List throws from getJSONArray and is caught below, leaving items
                // empty.
                JSONArray us = getData().getJSONArray("List");
                if(us==null)
                    return;
                for (int i = 0; i < us.length(); i++) {
                    JSONObject s = us.getJSONObject(i);
                    // Count defaults to 1 when it is absent or unreadable: {"Count":3} gives
                    // CountSelected 3, and {} gives 1.
                    int count = 1;
                    try{
                        count = s.getInt("Count");
                    }catch (JSONException e){

                    }
                    s.put("CountSelected", count);
                    items.add(s);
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
