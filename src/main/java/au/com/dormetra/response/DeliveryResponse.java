/*
 * Reads the invoice number and delivery address from the "Value" object of a response that
 * BaseResponse.parse accepted without error.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryResponse extends BaseResponse {

    private String invoiceNo, deliveryAddress;
    private JSONObject value;

    @Override
    public void parse(JSONObject root) {
        super.parse(root);

        if(getError() != null) return;

        // InvoiceNo is read first, so if it is missing the address stays null as well, while value
        // remains set for getValue.
        try {
            value = getData().getJSONObject("Value");
            setInvoiceNo(value.getString("InvoiceNo"));
            setDeliveryAddress(value.getString("DeliveryAddress"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public JSONObject getValue() {
        return value;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
