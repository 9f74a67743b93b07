/*
 * Reads the payment outcome under Value: whether it was approved, the payment method code and the
 * invoice number.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultResponse extends BaseResponse {

    private boolean paymentApproved;
    private int paymentMethod;
    private String invoiceNo;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                // The three fields are read in order, and a missing one throws. That field and the
                // later ones keep their defaults of false, 0 or null, so an unparsed response
                // reports the payment as not approved.
                JSONObject voucherObject = getData().getJSONObject("Value");
                setPaymentApproved(voucherObject.getBoolean("IsPaymentApproved"));
                setPaymentMethod(voucherObject.getInt("PaymentMethod"));
                setInvoiceNo(voucherObject.getString("InvoiceNo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPaymentApproved() {
        return paymentApproved;
    }

    public void setPaymentApproved(boolean paymentApproved) {
        this.paymentApproved = paymentApproved;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

}
