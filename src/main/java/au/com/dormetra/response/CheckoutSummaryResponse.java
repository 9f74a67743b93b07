/*
 * Parses the checkout summary under Value into items, counts, summary, vouchers, delivery address
 * and options, and the 3-D Secure and OurPay flags. It then derives a PaymentDetails through
 * PaymentDetailsMapper. Most fields are read in their own try block, so a missing key leaves that
 * field at its default (null, 0 or false) without stopping the rest. Only a missing or mistyped
 * Value skips them all. The delivery address also gets an added "Overview" string, built from
 * DecorationInfoList.
 */
package au.com.dormetra.response;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.ourpay.PaymentDetailsMapper;

public class CheckoutSummaryResponse extends BaseResponse {

    private JSONArray items;
    private JSONObject summary;
    private boolean deliveryAddressEmpty;
    private JSONObject deliveryAddress;
    private JSONArray vouchers;
    private JSONArray decorationInfoList;
    private int itemsCount;
    private ArrayList<String> voucherDescriptions = new ArrayList<>();
    private ArrayList<JSONObject> voucherList = new ArrayList<>();
    private boolean threeDSecureRequired = false;
    /**
     * Stays null when IsEmpty is absent, which tells isEmpty to fall back on the item count.
     */
    private Boolean emptyFlag = null;
    private PaymentDetails paymentState;
    private JSONArray deliveryOptions;
    private JSONObject deliveryServicePackageDetail;
    private ArrayList<Object> itemList = new ArrayList<>();
    private boolean ourPayRequired = false;

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                JSONObject data = getData().getJSONObject("Value");
                try {
                    items = data.getJSONArray("Items");
                    // Each element is copied into itemList; if Items is missing, items becomes
                    // null and itemList stays empty.
                    if (items != null)
                        for (int i = 0; i < items.length(); i++) {
                            itemList.add(items.get(i));
                        }
                } catch (JSONException e) {
                    items = null;
                }
                try {
                    emptyFlag = data.getBoolean("IsEmpty");
                } catch (JSONException e) {
                    emptyFlag = null;
                }
                try {
                    // A missing ItemsCount leaves itemsCount at 0.
                    itemsCount = data.getInt("ItemsCount");
                } catch (JSONException e) {

                }
                try {
                    summary = data.getJSONObject("Summary");
                } catch (JSONException e) {
                    summary = null;
                }
                try {
                    ourPayRequired = data.getBoolean("IsOurPayRequired");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    threeDSecureRequired = data.getBoolean("ThreeDSecureRequired");
                    LogUtil.debug("BT_3DS", "ThreeDSecureRequired: " + threeDSecureRequired);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // marks the address empty and clears deliveryAddress.
                    deliveryAddressEmpty = data.isNull("DeliveryAddress");
                    if (deliveryAddressEmpty) {
                        deliveryAddress = null;
                    } else {
                        deliveryAddress = data.getJSONObject("DeliveryAddress");
                        // If DecorationInfoList is missing, deliveryAddress has already been set
                        // but gets no Overview.
                        decorationInfoList = data.getJSONArray("DecorationInfoList");

                        String overview = buildOverview(decorationInfoList, deliveryAddress);
                        deliveryAddress.put("Overview", overview);
                    }
                } catch (JSONException e) {
                }
                try {
                    vouchers = data.getJSONArray("Vouchers");
                    if (vouchers != null)
                        for (int i = 0; i < vouchers.length(); i++) {
                            JSONObject voucher = vouchers.getJSONObject(i);
                            // The voucher is always a JSONObject here, so the instrumented
                            // toString with an indent of 2 is the branch that runs.
                            LogUtil.debug("GetCurrentOrderMapper", !(voucher instanceof JSONObject) ? voucher.toString(2) : JSONObjectInstrumentation.toString((JSONObject) voucher, 2));
                            // A voucher without Description stops the loop. Earlier vouchers stay
                            // in both lists, which stay in step index for index.
                            voucherDescriptions.add(voucher.getString("Description"));
                            voucherList.add(voucher);
                        }
                } catch (JSONException e) {
                }

                // The mapper receives this partly parsed response: the fields set above are
                // filled, while deliveryOptions and deliveryServicePackageDetail are still unset.
                PaymentDetailsMapper mapper = new PaymentDetailsMapper(this);
                paymentState = mapper.getDetails();
                LogUtil.debug("S666_Result", "Ourpay State: " + paymentState.getState());

                try {
                    deliveryOptions = data.getJSONArray("DeliveryOptions");
                    // The detail is read only when present and not a JSON null; otherwise it stays
                    // null.
                    if (!data.isNull("DeliveryServicePackageDetail")) {
                        deliveryServicePackageDetail = data.getJSONObject("DeliveryServicePackageDetail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Joins the address values named by each DecorationInfoList entry's Name, with a leading space
     * before each, skipping entry 0. For example, names ["Title", "Street", "City"] with Street "1
     * Main St" and City "Town" give " 1 Main St Town". Any missing name or value makes the whole
     * result empty.
     */
    private String buildOverview(JSONArray decorationMapArray, JSONObject object) {
        String decoration = "";
        try {
            for (int i = 1; i < decorationMapArray.length(); i++) {
                JSONObject decor = decorationMapArray.getJSONObject(i);
                decoration = decoration + " " + object.getString(decor.getString("Name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            decoration = "";
        }
        return decoration;
    }

    public JSONArray getItems() {
        return items;
    }

    public ArrayList<Object> getItemList() {
        return itemList;
    }

    public JSONObject getSummary() {
        return summary;
    }

    public JSONObject getDeliveryAddress() {
        return deliveryAddress;
    }

    public JSONArray getVouchers() {
        return vouchers;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public ArrayList<String> getVoucherDescriptions() {
        return voucherDescriptions;
    }

    public ArrayList<JSONObject> getVoucherList() {
        return voucherList;
    }

    public boolean isDeliveryAddressEmpty() {
        return deliveryAddressEmpty;
    }

    public boolean isThreeDSecureRequired() {
        return threeDSecureRequired;
    }

    /**
     * True when the order's delivery has to be paid with OurPay (an OurPay Select delivery still
     * to be bought).
     */
    public boolean isOurPayRequired() {
        return ourPayRequired;
    }

    public boolean isEmpty() {
        // Uses the server flag when present. Otherwise the order counts as empty when itemsCount
        // is 0, which is also its value when ItemsCount was absent.
        return emptyFlag == null ? getItemsCount() == 0 : emptyFlag;
    }

    public PaymentDetails getPaymentState() {
        return paymentState;
    }

    public JSONArray getDeliveryOptions() {
        return deliveryOptions;
    }

    public JSONObject getDeliveryServicePackageDetail() {
        return deliveryServicePackageDetail;
    }

}
