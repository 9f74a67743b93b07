/*
 * Base for the payment screens. It holds the WebView, progress dialog and HTML form they share,
 * and routes an accepted payment to the next screen.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.response.InvoiceResponse;
import au.com.dormetra.utils.LoadingDialog;

import org.json.JSONObject;

import th.co.thaisale.R;

public class PaymentBaseFragment extends BaseFragment {
    protected WebView formWebView;
    /**
     * PaymentDialogClickListener dismisses this dialog when it is non-null.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * HtmlFormFragment fills this from its "htmlForm" argument.
     */
    protected String htmlForm = "";

    /**
     * Goes on from a payment the store accepted: to the 3-D Secure page, to the payment provider's
     * form, or, when neither is needed, to the invoice.
     */
    protected void showPaymentResult(InvoiceResponse response, JSONObject cardInfo) {
        Fragment next;
        // 3-D Secure wins when both flags are set. The token becomes the form that the next screen
        // loads.
        if (response.is3dsRequired() || response.isRedirectRequired()) {
            Bundle args = new Bundle();
            args.putString("htmlForm", response.getToken());
            args.putString("redirectUrl", response.getRedirectUrl());
            if (response.is3dsRequired()) {
                // A null cardInfo is passed on as "{}".
                args.putString("cardInfo", cardInfo == null ? "{}" : cardInfo.toString());
                next = new Payment3dsFragment();
            } else {
                next = new HtmlFormFragment();
            }
            next.setArguments(args);
        } else {
            // The cart is cleared here only on the direct path. On the other paths,
            // HtmlFormFragment and Auth3dsCallback clear it once the server confirms.
            ShoppingCart.setCartCount(getMainActivity(), 0);
            next = InvoiceFragment.newInstance(response.getInvoiceNo());
        }
        getMainActivity().replaceFragment(next, R.id.contentBody);
    }
}
