/*
 * Ties a payment request to its screen: onStart opens a "Confirming Payment" dialog and onFinish
 * closes it. onSuccess reads the error from the same InvoiceResponse the request filled. The pay
 * button is made usable again after a refusal or a failed request, never after an accepted
 * payment.
 */
package au.com.dormetra.payment;

import android.view.View;

import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.InvoiceResponse;
import au.com.dormetra.utils.DialogUtils;

import org.json.JSONObject;

/**
 * Answer to a payment sent from the payment screens: a refusal shows the store's message and
 * gives the pay button back; otherwise the payment goes on through showPaymentResult.
 */
class PaymentResultCallback extends ApiCallback {
    final PaymentBaseFragment fragment;
    final InvoiceResponse response;
    /**
     * null for eNETS, which sends no card; passed on as is.
     */
    final JSONObject cardInfo;
    final View payButton;

    PaymentResultCallback(PaymentBaseFragment fragment, InvoiceResponse response, JSONObject cardInfo, View payButton) {
        this.fragment = fragment;
        this.response = response;
        this.cardInfo = cardInfo;
        this.payButton = payButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showProgress(fragment.getMainActivity(), "Confirming Payment", true, false, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hideProgress();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        if (!fragment.isViewReady()) {
            return;
        }
        if (response.getError() != null) {
            DialogUtils.showMessage(fragment.getMainActivity(), response.getError().getMessage(), (dialog, which) -> dialog.dismiss());
            payButton.setEnabled(true);
        } else {
            fragment.showPaymentResult(response, cardInfo);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject json) {
        super.onFailure(error, json);
        payButton.setEnabled(true);
    }
}
