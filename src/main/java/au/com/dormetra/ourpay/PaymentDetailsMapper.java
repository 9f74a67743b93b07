/*
 * Turns a server response into a PaymentDetails, choosing one of three mappings by the response's
 * runtime class and then passing the result to OurPayErrors.handlePaymentError. Each mapping reads
 * the response's JSON under "Value" and fills the single details instance through its setters. The
 * state word starts at a value set per response type. It gains the 0x10 bit when planned
 * instalments cannot be read or, for item details, when the amount is out of range. All work
 * happens in the constructor, and JSON errors are caught and printed, so getDetails can return
 * partly filled details rather than throwing.
 */
package au.com.dormetra.ourpay;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.CheckoutSummaryResponse;
import au.com.dormetra.response.PaymentResponse;
import au.com.dormetra.response.SaleResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsMapper {

    private PaymentDetails details = new PaymentDetails();

    /**
     * A response of any other type leaves state 0 and every default in place, and the details are
     * still passed on to handlePaymentError.
     */
    public PaymentDetailsMapper(final BaseResponse response) {

        // The initial state records which kind of response the details come from
        if (response instanceof CheckoutSummaryResponse) {
            details.setState(4);
            mapCurrentOrder((CheckoutSummaryResponse)response);
        } else if (response instanceof SaleResponse) {
            details.setState(2);
            mapItemDetails((SaleResponse)response);
        } else if (response instanceof PaymentResponse) {
            details.setState(8);
            mapPaymentTransaction((PaymentResponse)response);
        }

        if (details != null) {
            OurPayErrors.handlePaymentError(details);
        }
    }

    /**
     * Enabled is set before reading, and any JSON failure inside the inner block undoes it: the
     * plan becomes null and 0x10 is added, so state 8 becomes 24. If "Value" itself is missing,
     * the outer catch leaves state 8 and the default disabled flag.
     */
    private void mapPaymentTransaction(final PaymentResponse response) {
        LogUtil.debug("S666_mapFromCreatePaymentTransaction", "mapping");

        try {
            JSONObject value = response.getData().getJSONObject("Value");
            JSONArray planned = null;
            try {
                details.setEnabled(true);
                planned = value.getJSONArray("PlannedTransactions");
                details.setPlannedTransactions(parsePlannedTransactions(planned));

                // Sums the raw Amount of entries whose State is 0. It reads them again from the
                // JSON because PaymentItem holds formatted strings. For example, states 0, 0, 1
                // with amounts 10, 15, 20 give 25.
                double totalAmount = 0.00;

                for(int i = 0; i < planned.length(); i++) {
                    JSONObject obj = planned.getJSONObject(i);

                    if(obj.getInt("State") == 0) {
                        totalAmount += obj.getDouble("Amount");
                    }
                }

                details.setFirstTransactionAmount(totalAmount);

            } catch (JSONException e) {
                details.setEnabled(false);
                details.setPlannedTransactions(null);
                details.setState(details.getState() | 0x10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mapItemDetails(final SaleResponse response){
        LogUtil.debug("S666_mapFromGetItemDetails", "mapping");

        try {

            JSONObject value = response.getData().getJSONObject("Value");
            JSONObject ourPay = value.getJSONObject("OurPay");
            JSONObject summary = ourPay.getJSONObject("Summary");
            JSONObject payment = ourPay.getJSONObject("Payment");


            // get throws when a key is absent, which ends the mapping in the outer catch. A JSON
            // null that is present is kept, and org.json's NULL object reports equals(null) as
            // true, so the checks below skip null totals.
            Object plannedAmount = summary.get("PlannedTransactionsAmount");
            Object firstTransactionAmount = summary.get("FirstTransactionAmount");

            details.setDescription(summary.getString("Description"));

            if(!plannedAmount.equals(null)) {
                details.setPlannedTotal(summary.getDouble("PlannedTransactionsAmount"));
            }

            if(!firstTransactionAmount.equals(null)) {
                details.setFirstTransactionTotal(summary.getDouble("FirstTransactionAmount"));
            }

            // Missing texts become null here rather than the empty-string defaults.
            try {
                details.setFirstTransactionText(summary.getString("FirstTransactionText"));
            } catch(JSONException e) {
                details.setFirstTransactionText(null);
            }
            try {
                details.setPlannedTransactionsText(summary.getString("PlannedTransactionsText"));
            } catch(JSONException e) {
                details.setPlannedTransactionsText(null);
            }
            // These payment reads are required. A missing key stops the mapping at that point, the
            // outer catch sets state 1, and the fields set earlier are kept.
            details.setBillingPeriod(DateHelper.toWeeks(payment.getInt("BillingPeriod")));
            details.setTermsAndConditions(payment.getInt("TransactionCount"));
            details.setAmount(response.getProduct().getPrice());
            details.setEnabled(true);
            details.setMinThreshold(payment.getJSONObject("PaymentConditions").getDouble("MinAmountThreshold"));
            details.setMaxThreshold(payment.getJSONObject("PaymentConditions").getDouble("MaxAmountThreshold"));
            details.setFirstTransactionAmount(payment.getDouble("FirstTransactionAmount"));
            // A missing plan is stored as null without the 0x10 bit here; the checks below decide
            // the state.
            try {
                details.setPlannedTransactions(parsePlannedTransactions(payment.getJSONObject("BillingAgreement").getJSONArray("PlannedTransactions")));
            } catch (JSONException e){
                details.setPlannedTransactions(null);
            }

            // This runs after amount and both thresholds are set. Out of range adds 0x10 to state
            // 2, giving 18, and disables the plan. Otherwise a missing plan replaces the whole
            // state with 1, dropping the type value.
            if (OurPayErrors.isAmountOutOfRange(details)) {
                details.setState(details.getState() | 0x10);
                details.setEnabled(false);
                details.setReasonCode("mypay_payment_amount_out_of_range");
            } else if (details.getPlannedTransactions() == null) {
                details.setState(1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            details.setState(1);
        }
    }
    /**
     * These reads are required: the order total, the OurPay Summary, Payment and Settings objects,
     * the enabled flag, ReasonCode, the settings count and Description. A missing one ends the
     * mapping with state 4 and the later fields at their defaults. Each later field has its own
     * catch that falls back to 0 or null. Enabled follows the server's IsOurPayEnabled instead of
     * being forced true.
     */
    private void mapCurrentOrder(final CheckoutSummaryResponse response){
        LogUtil.debug("S666_mapFromGetCurrentOrder", "mapping");
        try {
            JSONObject resultSummary = response.getData().getJSONObject("Value").getJSONObject("Summary");
            JSONObject resultOurPay = response.getData().getJSONObject("Value").getJSONObject("OurPay");
            JSONObject summary = resultOurPay.getJSONObject("Summary");
            JSONObject payment = resultOurPay.getJSONObject("Payment");
            JSONObject includeOurPay = resultOurPay.getJSONObject("Settings");

            details.setAmount(resultSummary.getDouble("Total"));
            details.setEnabled(includeOurPay.getBoolean("IsOurPayEnabled"));
            details.setReasonCode(resultOurPay.getString("ReasonCode"));
            // The settings field named TermsAndConditions is stored as transactionCount.
            details.setTransactionCount(includeOurPay.getInt("TermsAndConditions"));

            details.setDescription(summary.getString("Description"));

            try {
                details.setMinThreshold(payment.getJSONObject("PaymentConditions").getDouble("MinAmountThreshold"));
            } catch(JSONException e) {
                details.setMinThreshold(0.00);
            }
            try {
                details.setMaxThreshold(payment.getJSONObject("PaymentConditions").getDouble("MaxAmountThreshold"));
            } catch(JSONException e) {
                details.setMaxThreshold(0.00);
            }
            try {
                details.setFirstTransactionAmount(summary.getDouble("FirstTransactionAmount"));
            } catch(JSONException e) {
                details.setFirstTransactionAmount(0.00);
            }

            try {
                details.setBillingPeriod(DateHelper.toWeeks(payment.getInt("BillingPeriod")));
            } catch(JSONException e) {
                details.setBillingPeriod(0);
            }

            try {
                details.setTermsAndConditions(payment.getInt("TransactionCount"));
            } catch(JSONException e) {
                details.setTermsAndConditions(0);
            }

            // A missing or bad plan adds 0x10, so state 4 becomes 20.
            try {
                details.setPlannedTransactions(parsePlannedTransactions(payment.getJSONObject("BillingAgreement").getJSONArray("PlannedTransactions")));
            } catch(JSONException e) {
                details.setPlannedTransactions(null);
                details.setState(details.getState() | 0x10);
            }

            // Phone verification is optional. The config is attached only after all four reads
            // succeed, so a partial block leaves phoneVerification null.
            try {
                JSONObject phoneVerification = response.getData().getJSONObject("Value").getJSONObject("PhoneVerification");
                OurPayConfig phoneVerificationConfig = new OurPayConfig();
                phoneVerificationConfig.setValid(phoneVerification.getBoolean("IsRequired"));
                phoneVerificationConfig.setData(phoneVerification.getJSONObject("Fields").getJSONObject("PhoneNumberFormat"));
                phoneVerificationConfig.setError(phoneVerification.getJSONObject("Fields").getJSONObject("VerificationCodeFormat"));
                details.setPhoneVerification(phoneVerificationConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one PaymentItem per entry from Number, the formatted Amount, the formatted
     * PlannedDate and State. A bad entry throws and discards the whole list, which every caller
     * turns into null; an empty array yields an empty list.
     */
    private ArrayList<PaymentItem> parsePlannedTransactions(final JSONArray array) throws JSONException {
        ArrayList<PaymentItem> items = new ArrayList<PaymentItem>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            items.add(new PaymentItem(
                    obj.getInt("Number"),
                    CommonUtils.formatPrice(obj.getDouble("Amount")),
                    DateHelper.formatDayLabel(obj.getString("PlannedDate")),
                    obj.getInt("State")
            ));
        }

        return items;
    }

    /**
     * Returns the same instance on every call, so changes made by one caller are seen by later
     * callers.
     */
    public PaymentDetails getDetails() {
        return details;
    }
}
