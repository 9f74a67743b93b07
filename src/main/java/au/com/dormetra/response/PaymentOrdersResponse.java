/*
 * Flattens the payment groups under List into one orders list. Each group's PaymentReferenceNo and
 * Total are copied onto every one of its orders, and isLastOrder is set to false on all of them.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrdersResponse extends BaseResponse {

    private ArrayList<Object> orders = new ArrayList<>();

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (getError() == null) {
            try {
                JSONArray us = getData().getJSONArray("List");
                if (us == null)
                    return;
                for (int i = 0; i < us.length(); i++) {
                    JSONObject list = (JSONObject) us.get(i);
                    // toString turns a numeric reference into text, so 1024 becomes "1024"; a
                    // missing key throws instead.
                    String paymentReferenceNo = list.get("PaymentReferenceNo").toString();
                    JSONArray orderArray = list.getJSONArray("Orders");
                    JSONObject orderTotal = list.getJSONObject("Total");
                    for (int k = 0; k < orderArray.length(); k++) {
                        JSONObject eachOrder = orderArray.getJSONObject(k);
                        eachOrder.put("PaymentReferenceNo", paymentReferenceNo);
                        eachOrder.put("isLastOrder", false);
                        // Every order of a group holds the same Total object, so changing it
                        // through one order changes it for the others.
                        eachOrder.put("Total", orderTotal);
                        // The object added is the one just edited, so the list carries the three
                        // added keys.
                        orders.add(orderArray.get(k));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<Object> getOrders() {
        return orders;
    }
}
