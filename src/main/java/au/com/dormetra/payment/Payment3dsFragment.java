/*
 * Runs the 3-D Secure step of a card payment. onCreate reads the redirect form, its URL and the
 * card from the arguments. onActivityCreated loads the form into a hidden WebView with JavaScript
 * on and shows a "Redirecting" dialog, and ThreeDsWebViewClient, given this fragment, takes over
 * from there. showProgress and hideProgress are overridden so that at most one LoadingDialog is
 * open at a time.
 */
package au.com.dormetra.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import au.com.dormetra.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The card issuer's 3-D Secure page: the store's redirect form (argument htmlForm, at redirectUrl)
 * is submitted in a WebView; ThreeDsWebViewClient shows the issuer's page and, on the way back,
 * sends the result with the card (argument cardInfo) to the store.
 */
public class Payment3dsFragment extends PaymentBaseFragment {

    /**
     * Starts as an empty object and stays so when the argument is missing or is not valid JSON,
     * because a failed parse never assigns.
     */
    JSONObject cardInfo = new JSONObject();
    private String redirectUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            htmlForm = getArguments().getString("htmlForm", "");
            redirectUrl = getArguments().getString("redirectUrl", "");
            try {
                cardInfo = new JSONObject(getArguments().getString("cardInfo", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = inflateView(R.layout.html_form);
        formWebView = (WebView) v.findViewById(R.id.wvForm);
        formWebView.getSettings().setJavaScriptEnabled(true);
        // Hidden until the issuer's page is up; the redirect form is only a step.
        formWebView.setVisibility(View.INVISIBLE);
        formWebView.setWebViewClient(new ThreeDsWebViewClient(this));

        showProgress(getMainActivity(), "Redirecting", true, false, null);
        // redirectUrl serves as both base URL and history entry, so relative URLs in the form
        // resolve against it.
        formWebView.loadDataWithBaseURL(redirectUrl, htmlForm, "text/html", "UTF-8", redirectUrl);
    }

    @Override
    public void showProgress(Activity activity, String message, boolean indeterminate, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        // Any open dialog is closed first; otherwise replacing the field would leave it on screen
        // with no reference to dismiss it.
        hideProgress();
        progressDialog = LoadingDialog.show(activity, message, cancelable);
        progressDialog.setOnCancelListener(cancelListener);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
