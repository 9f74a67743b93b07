/*
 * Holds the checkout's payment state and runs the server calls that use it. That state is the
 * gateway token and payment type, the saved payment methods with a selected index, the device data
 * and the order number. requestPaymentToken fills the token and type and passes the token to the
 * activity's Braintree setup. The pay methods build a JSON payload, partly from that type, and
 * send it through submitPayment, which requests a new token after a success or once the error
 * dialog is dismissed. fetchPaymentMethods refills the list object that PaymentMethodFragment's
 * adapter displays, so the list is refilled in place and never replaced.
 */
package au.com.dormetra.checkoutpayment;

import android.content.DialogInterface;
import android.os.Bundle;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.checkout.CartFragment;
import au.com.dormetra.checkout.PaymentTokenResponse;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.payment.InvoiceFragment;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.PaymentMethodsResponse;
import au.com.dormetra.response.PaymentResponse;
import au.com.dormetra.utils.ActionCallback;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToastUtils;

import com.pelvinex.checkout.VisaPaymentSummary;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class PaymentManager {

    /**
     * Empty means no token has been received yet; requestPaymentToken only contacts the server
     * while this is empty or the activity has no Braintree fragment.
     */
    private String token = "";
    /**
     * Sent as "paymentType" in every nonce or saved-method payload, unless a saved alternative or
     * account method replaces it with its own name.
     */
    private String paymentType = "";
    /**
     * Read only when logging purchase analytics in submitPayment.
     */
    private String orderNo = "";
    private int selectedIndex = -2;// -2 until loaded from the server; negative means no selection
    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    /**
     * Filled from the payment methods response's last paid token, not from a payment result.
     */
    private String invoiceNo = "";
    /**
     * Not cleared by reset, so device data set once is sent with later payloads too.
     */
    private String deviceData = "";
    /**
     * Keeps a second token request from starting while one is running; the request's onStart sets
     * it and onFinish clears it.
     */
    private boolean inProgress = false;

    public PaymentManager() {
    }

    /**
     * The list is cleared in place so an adapter sharing it shows no rows. Setting selectedIndex
     * back to -2 lets the next fetchPaymentMethods adopt the server's selection again.
     */
    public void reset() {
        this.token = "";
        this.paymentType = "";
        this.orderNo = "";
        this.selectedIndex = -2;
        this.paymentMethods.clear();
        this.invoiceNo = "";
        this.inProgress = false;
    }

    /**
     * Fetch payment token from server
     */
    public void requestPaymentToken(final BasketActivity activity, final ActionCallback callback) {
        // When a token is held and the Braintree fragment exists, or a request is already running,
        // the method returns without calling either callback method.
        if (token.isEmpty() || !activity.hasBraintreeFragment()) {
            if (!inProgress) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("countryID", CommonUtils.siteCode);
                params.put("languageID", CommonUtils.channel);

                final PaymentTokenResponse paymentTokenResponse = new PaymentTokenResponse();
                ApiRequest req = new ApiRequest(activity, ApiRequest.getPaymentToken, params, paymentTokenResponse, new ApiCallback() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        inProgress = true;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        inProgress = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // A server error arrives on the success path; it is shown as a toast, the
                        // stored token stays as it was, and the caller gets onCancel.
                        if (paymentTokenResponse.getError() != null) {
                            ToastUtils.showToast(activity, paymentTokenResponse.getError().getMessage());
                            if (callback != null) callback.onCancel();
                        } else {
                            // Storing the token makes later calls skip the server while the
                            // activity keeps its Braintree fragment.
                            setToken(paymentTokenResponse.getToken());
                            setPaymentType(paymentTokenResponse.getPaymentType());
                            activity.initBraintree(paymentTokenResponse.getToken());
                            LogUtil.debug("BT_GetPaymentToken", "GetToken Token received");
                            LogUtil.debug("BT_GetPaymentToken", "GetToken PaymentType: "+ getPaymentType());
                            if (callback != null) callback.onConfirm();
                        }
                    }
                });
                req.execute();
            }
        }
    }

    /**
     * New nonce: the payment type comes from the last token response and paymentToken is sent
     * empty.
     */
    public void payWithNonce(BasketActivity activity, String nonce) {
        JSONObject purchaseData = buildPaymentData(nonce, null, deviceData);
        submitPayment(activity, purchaseData);
    }

    /**
     * Saved method: the nonce is empty and the method's own token identifies it.
     */
    public void payWithSavedMethod(BasketActivity activity, PaymentMethod paymentMethod) {
        JSONObject purchaseData = buildPaymentData("", paymentMethod, deviceData);
        submitPayment(activity, purchaseData);
    }

    /**
     * The card summary payload has its own fixed type and carries no device data.
     */
    public void payWithVisaCheckout(BasketActivity activity, VisaPaymentSummary visaPaymentSummary) {
        JSONObject visaPaymentData = buildVisaPaymentData(visaPaymentSummary);
        submitPayment(activity, visaPaymentData);
    }

    /**
     * Both outcomes log the purchase once with its success flag and then reset the activity's
     * purchase tracker, so each attempt is reported a single time.
     */
    private void submitPayment(final BasketActivity activity, JSONObject purchaseData) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("data", purchaseData);

        final PaymentResponse paymentResponse = new PaymentResponse();
        ApiRequest req = new ApiRequest(activity, ApiRequest.createPaymentTransaction,
                params, paymentResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                // The success flag is true only when the response carries no error.
                AnalyticsLogger.logPurchase2(orderNo, activity.getPurchaseTracker().getPurchaseInfo(), paymentResponse.getError() == null);
                activity.getPurchaseTracker().reset();

                if (paymentResponse.getError() != null) {
                    //clear reference to failed payment method
                    activity.getPaymentMethodFragment().setPaymentMethod(null);

                    // The retry steps run only after the user dismisses the message.
                    DialogUtils.showMessage(activity, paymentResponse.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.onPaymentAttemptFinished();

                            //refresh payment token
                            requestPaymentToken(activity, null);

                            // If the user is still on the method list, it reloads so the failed
                            // method's state is current; from any other screen the back stack
                            // returns to the cart.
                            if (activity.getCurrentFragment() == activity.getPaymentMethodFragment()) {//PaymentMethod fragment
                                //refresh payment methods list
                                activity.getPaymentMethodFragment().loadPaymentMethods();
                            } else {//push back to Shopping Cart
                                AppUtil.popBackStackToTag(activity, CartFragment.class.toString());
                            }
                        }
                    });
                } else {
                    LogUtil.debug("BT_manager", "invoice: " + paymentResponse.getInvoiceNo());

                    AnalyticsLogger.logFacebookPurchase(activity, getPaymentType(), paymentResponse.getItemCount(), paymentResponse.getTotal());
                    activity.onPaymentAttemptFinished();
                    // The cart count is zeroed only after a payment succeeds.
                    ShoppingCart.setCartCount(activity, 0);

                    //fetch a new payment token for the next payment
                    requestPaymentToken(activity, null);


                    // The invoice screen gets the invoice number from this payment response under
                    // the "invoiceNo" key.
                    Bundle args = new Bundle();
                    args.putString("invoiceNo", paymentResponse.getInvoiceNo());
                    InvoiceFragment invoiceFragment = new InvoiceFragment();
                    invoiceFragment.setArguments(args);
                    activity.showFragment(invoiceFragment, R.id.contentBody);
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                super.onFailure(error, response);
                // A transport failure shows no dialog and requests no new token; it is only logged
                // as a failed purchase.
                AnalyticsLogger.logPurchase2(orderNo, activity.getPurchaseTracker().getPurchaseInfo(), false);
                activity.getPurchaseTracker().reset();
            }

            @Override
            public void onStart() {
                super.onStart();
                // With no current fragment the NullPointerException is caught and the progress
                // display is skipped.
                try {
                    ((BaseFragment) activity.getCurrentFragment()).showProgress(activity, "Confirming Payment", false, false, null);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ((BaseFragment) activity.getCurrentFragment()).hideProgress();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        req.execute();
    }

    /**
     * Example: a saved alternative method named "X" with token "t" gives paymentType "X",
     * paymentToken "t" and paymentNonce "". A new nonce "n" gives the token response's type,
     * paymentToken "" and paymentNonce "n".
     */
    private JSONObject buildPaymentData(String nonce, PaymentMethod paymentMethod, String deviceData) {

        JSONObject data = new JSONObject();

        try {

            if (paymentMethod == null) {
                data.put("paymentType", getPaymentType());
                data.put("paymentToken", "");
            } else {
                data.put("paymentType", getPaymentType());
                data.put("paymentToken", paymentMethod.getToken());

                // Alternative and account methods are identified by their name rather than the
                // token response's payment type.
                if (paymentMethod.isAlternativeType() || paymentMethod.isAccountType()) {
                    data.put("paymentType", paymentMethod.getName());
                }
            }

            data.put("paymentNonce", nonce);
            data.put("deviceData", deviceData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    private JSONObject buildVisaPaymentData(VisaPaymentSummary visaPaymentSummary) {
        JSONObject data = new JSONObject();

        try {
            // The call id and the encrypted key and data come straight from the summary; no nonce
            // or token is sent.
            data.put("paymentType", "visacheckoutcybersource");
            data.put("callId", visaPaymentSummary.getCallId());
            data.put("encKey", visaPaymentSummary.getEncKey());
            data.put("encData", visaPaymentSummary.getEncPaymentData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public void fetchPaymentMethods(final BasketActivity activity, final ActionCallback callback) {
        final PaymentMethodsResponse paymentMethodsResponse = new PaymentMethodsResponse();
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest req = new ApiRequest(this, ApiRequest.getUserPaymentMethods, params, paymentMethodsResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                if (paymentMethodsResponse.getError() != null) {
                    ToastUtils.showToast(activity, paymentMethodsResponse.getError().getMessage());
                    if (callback != null) callback.onCancel();
                } else {
                    // When isResult is false and there is no error, neither callback method runs
                    // and the list keeps its old contents.
                    if (paymentMethodsResponse.isResult()) {
                        setPaymentMethods(paymentMethodsResponse.getPaymentMethods());
                        invoiceNo = paymentMethodsResponse.getLastPaidToken();

                        // The server's selection is used only while nothing has been loaded (-2).
                        // A user's pick, or -1 after a clear, survives refreshes. Example: the
                        // user picks 2 and the server reports 0, so 2 is kept.
                        if (selectedIndex == -2) {
                            selectedIndex = paymentMethodsResponse.getSelectedIndex();
                        }

                        if (callback != null) callback.onConfirm();
                    }
                }
            }
        });
        req.execute();
    }

    /**
     * The parameter shadows the token field; it is a saved method's token, not the gateway token.
     */
    public void fetchNonceFromToken(final BasketActivity activity, final String token) {
        final BaseResponse nonceResponse = new BaseResponse();
        HashMap<String, Object> params = new HashMap<>();
        params.put("paymentMethodToken", token);
        ApiRequest request = new ApiRequest(this, ApiRequest.getPaymentMethodNonce, params, nonceResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                if (nonceResponse.getError() != null) {
                    String error = nonceResponse.getError().getMessage();
                    ToastUtils.showToast(activity, error);
                } else {
                    try {
                        // The nonce is read from data.Value.Nonce. A missing key throws
                        // JSONException, which is only printed, so nothing is passed on.
                        String nonce = nonceResponse.getData().getJSONObject("Value").getString("Nonce");
                        // The cart total is sent as Double.toString text, so 25.5 becomes "25.5".
                        com.braintreepayments.api.j.a(activity.getBraintreeFragment(), nonce, Double.toString(ShoppingCart.getCartTotal()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        request.execute();
    }

    /**
     * Reuses the nonce payment payload (current payment type, empty paymentToken). An error
     * response only shows a toast and the listener is not called.
     */
    public void createPaymentMethod(final BasketActivity activity, String paymentNonce, final PaymentMethodListener listener) {

        JSONObject purchaseData = buildPaymentData(paymentNonce, null, deviceData);

        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("data", purchaseData);

        final PaymentMethodsResponse paymentMethodsResponse = new PaymentMethodsResponse();
        ApiRequest req = new ApiRequest(this, ApiRequest.createPaymentMethod, params, paymentMethodsResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                if (paymentMethodsResponse.getError() != null) {
                    String error = paymentMethodsResponse.getError().getMessage();
                    ToastUtils.showToast(activity, error);
                } else {
                    LogUtil.debug("BT_CreatePaymentMethod", "token received");
                    // Expects the response list to hold at least one method; only the first is
                    // reported.
                    listener.onPaymentMethodCreated(paymentMethodsResponse.getPaymentMethods().get(0));
                }
            }
        });
        req.execute();
    }

    /**
     * Returns null when the list is empty, when the index is negative (-2 not loaded, -1 cleared),
     * or when it lies past the end. Example: index 3 with two methods gives null.
     */
    public PaymentMethod getSelectedPaymentMethod() {

        PaymentMethod selectedPaymentMethod = null;

        if (!getPaymentMethods().isEmpty() && selectedIndex >= 0) {

            try {
                selectedPaymentMethod = paymentMethods.get(selectedIndex);
            } catch (IndexOutOfBoundsException e) {
                // index no longer in the list: nothing selected
            }
        }

        return selectedPaymentMethod;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * No range check here; getSelectedPaymentMethod treats an out-of-range index as no selection.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the live list that the adapter also holds, so changes to it appear in the view after
     * notifyDataSetChanged.
     */
    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Copies into the existing list instead of replacing it, so the adapter's reference stays
     * valid.
     */
    public void setPaymentMethods(ArrayList<PaymentMethod> mPaymentMethods) {
        this.paymentMethods.clear();
        this.paymentMethods.addAll(mPaymentMethods);
    }

    /**
     * Sent with every nonce and saved-method payload, including createPaymentMethod.
     */
    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
