/*
 * Handles the server reply to the 3-D Secure result that ThreeDsWebViewClient posts. It reads the
 * outcome from the PaymentResponse it shares with that request, not from the raw JSON. On an error
 * it shows the message, and dismissing it goes through PaymentDialogClickListener. Otherwise the
 * cart count is reset and the invoice screen replaces the content.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.util.Log;

import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.PaymentResponse;
import au.com.dormetra.utils.DialogUtils;

import org.json.JSONObject;

import th.co.thaisale.R;

class Auth3dsCallback extends ApiCallback{
    final ThreeDsWebViewClient client;
    final PaymentResponse response;
    Auth3dsCallback(ThreeDsWebViewClient c, PaymentResponse r){
        client=c;
        response=r;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject res) {
        super.onSuccess(statusCode, res);
        Log.d("Payment3dsFormFragment", "onSuccess");
        client.fragment.hideProgress();
        if (response.getError() != null) {
            final String msg = response.getError().getMessage();
            DialogUtils.showMessage(client.fragment.getMainActivity(), msg, new PaymentDialogClickListener(this));
        } else {
            // The cart count goes to zero only on success, before the invoice for
            // response.getInvoiceNo() opens.
            ShoppingCart.setCartCount(client.fragment.getMainActivity(),0);

            Bundle args = new Bundle();
            args.putString("invoiceNo", response.getInvoiceNo());
            InvoiceFragment fragment = new InvoiceFragment();
            fragment.setArguments(args);
            client.fragment.getMainActivity().replaceFragment(fragment, R.id.contentBody);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject errorResponse) {
        super.onFailure(error, errorResponse);

        // On failure only the progress dialog is closed, and nothing else is done here.
        client.fragment.hideProgress();
    }

}
