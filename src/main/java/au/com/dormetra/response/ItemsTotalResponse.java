/*
 * Parses Value.Items into itemList and Value.Total into total, skipping both on a base error.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsTotalResponse extends BaseResponse {

    private JSONArray items;
    /**
     * Boxed, so it stays null when Total was never parsed.
     */
    private Double total;
    private ArrayList<Object> itemList = new ArrayList<>();

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                JSONObject data = getData().getJSONObject("Value");

                items = data.getJSONArray("Items");
                if (items != null)
                    for (int i = 0; i < items.length(); i++) {
                        itemList.add(items.get(i));
                    }

                // Read after the items, so a missing Total leaves total null while itemList is
                // already filled; callers must check for null before unboxing.
                setTotal(data.getDouble("Total"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<Object> getItemList() {
        return itemList;
    }

    public JSONArray getItems() {
        return items;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
