/*
 * Parses an address list response, keeping the objects in Value.AddressesList whose Status is not
 * 0, together with Value.DecorationInfoList. Nothing is parsed when the base response reports an
 * error.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListResponse extends BaseResponse {

    private JSONArray decorationInfoList;
    private ArrayList<JSONObject> addresses = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject addressObject = getData().getJSONObject("Value");
                JSONArray addressArray = addressObject.getJSONArray("AddressesList");
                // Walks from the last entry to the first, so addresses ends up in reverse server
                // order. For example, statuses [1, 0, 2] give the third entry and then the first.
                for (int i = addressArray.length() - 1; i >= 0; i--)
                    if (((JSONObject) addressArray.get(i)).getInt("Status") != 0) {
                        addresses.add((JSONObject) addressArray.get(i));
                    }
                // Read after the loop, so a JSONException inside the loop leaves this null while
                // keeping the addresses already added.
                decorationInfoList = addressObject.getJSONArray("DecorationInfoList");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<JSONObject> getAddresses() {
        return addresses;
    }

    public JSONArray getDecorationInfoList() {
        return decorationInfoList;
    }
}
