/*
 * Parses approved orders by storing Value's ApprovedDate, Total, Orders and Labels, then
 * flattening every order's Items into one orderItems list. Each item is given its order's
 * Description and DeliveryAddress, so it carries them without needing its parent order. Nothing is
 * parsed on a base error.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedOrdersResponse extends BaseResponse {
    private String approvedDate;
    private JSONObject total;
    private JSONArray orders;
    private JSONObject labels;
    private ArrayList<Object> orderItems = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (getError() == null) {
            try {
                JSONObject orderObject = getData().getJSONObject("Value");
                // Read in this order: the first missing or mistyped field throws, which leaves it
                // and all later fields unset and orderItems empty.
                setApprovedDate(orderObject.getString("ApprovedDate"));
                setTotal(orderObject.getJSONObject("Total"));
                setOrders(orderObject.getJSONArray("Orders"));
                setLabels(orderObject.getJSONObject("Labels"));
                //List orderItems
                for (int i = 0; i < orders.length(); i++) {
                    // A JSONException in a later order stops both loops but keeps the items
                    // already added.
                    JSONObject eachOrder = (JSONObject) orders.get(i);
                    JSONArray orderItemArray = eachOrder.getJSONArray("Items");
                    for (int j = 0; j < orderItemArray.length(); j++) {
                        JSONObject orderItemObject = orderItemArray.getJSONObject(j);
                        // put writes into the item object held inside orders, so the stored orders
                        // array sees the added keys too. For example, an order with Description
                        // "Box" and two items yields two orderItems, both carrying "Box".
                        orderItemObject.put("Description", eachOrder.getString("Description"));
                        orderItemObject.put("DeliveryAddress", eachOrder.getString("DeliveryAddress"));
                        orderItems.add(orderItemObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public JSONObject getTotal() {
        return total;
    }

    public void setTotal(JSONObject total) {
        this.total = total;
    }

    public void setOrders(JSONArray orders) {
        this.orders = orders;
    }

    public JSONObject getLabels() {
        return labels;
    }

    public void setLabels(JSONObject labels) {
        this.labels = labels;
    }

    public ArrayList<Object> getOrderItems() {
        return orderItems;
    }

}
