/*
 * Parses the result of a payment. When isPaid is true it stores the invoice number, order total,
 * summed item quantity and payment type. It then builds PaymentDetails through
 * PaymentDetailsMapper, which reads this same response's data along its payment-transaction path
 * with state 8. When isPaid is false it records an error instead and leaves the other fields
 * unset.
 */
package au.com.dormetra.response;

import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.objects.StringHolder;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.ourpay.PaymentDetailsMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponse extends BaseResponse {

	private String invoiceNo;
    private PaymentDetails payment;
    private String paymentType;
    private double total;
    private int itemCount;


    @Override
    public void parse(JSONObject root) {
		super.parse(root);

		if(getError() != null) return;

        try {
            JSONObject object = getData().getJSONObject("Value");
            boolean isPaid = object.getBoolean("isPaid");

            if(isPaid) {
                setInvoiceNo(object.getString("invoiceNo"));
                // Order info is optional; a failure keeps the invoice number and any values read
                // before it, such as total.
                try {
                    JSONObject orderInfo = object.getJSONObject("OrderInfoResult");
                    total = orderInfo.getDouble("Total");
                    JSONArray items = orderInfo.getJSONArray("Items");
                    // Counts units, not lines: quantities 2 and 3 give 5.
                    itemCount = 0;
                    for(int j = 0; j < items.length(); j++) {
                        itemCount += items.getJSONObject(j).getInt("Quantity");
                    }
                    paymentType = object.getInt("PaymentType")+"";
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                // Built after the order info, so the invoice number is already set. If the mapper
                // throws NullPointerException, payment stays null.
                try {
                    payment = new PaymentDetailsMapper(this).getDetails();

                    LogUtil.debug("Ourpay", "Ourpay State: "+payment.getState());

                } catch(NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // An unpaid reply becomes an error from "errorMessage". A missing message still
                // sets an error, with an empty value.
                StringHolder error = new StringHolder();
                error.setValue(object.optString("errorMessage"));
                setError(error);
            }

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

    /**
     * Null when unpaid, when parsing failed before the mapper ran, or when the mapper threw.
     */
    public PaymentDetails getPayment() {
        return payment;
    }

    public double getTotal() {
        return total;
    }

    public int getItemCount() {
        return itemCount;
    }
}
