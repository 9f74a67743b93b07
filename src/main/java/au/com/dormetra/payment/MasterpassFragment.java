/*
 * Runs a wallet checkout in a WebView using two server calls. On creation it requests a payment
 * URL from masterPassPayment, keeps that URL's host in urlBase and loads the page. Any navigation
 * outside that host is read as the wallet's return. Its oauth_token, oauth_verifier and
 * checkout_resource_url query parameters go to submitOAuthTokens, which posts them to
 * masterPassPostTransaction and opens the invoice on success. Errors and incomplete returns go
 * back to checkout through AppUtil.openCheckout.
 */
package au.com.dormetra.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.CheckoutResponse;
import au.com.dormetra.response.PaymentResponse;
import au.com.dormetra.utils.DialogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Master Pass Checkout fragment
 */
@SuppressLint("SetJavaScriptEnabled")
public class MasterpassFragment extends BaseFragment {
    protected WebView webView;
    /**
     * Host of the payment URL, or "" until the first server call succeeds. While it is empty,
     * every navigation is treated as a return.
     */
    protected String urlBase = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = inflateView(R.layout.html_view);

        setOptionsVisible(false);
        getMainActivity().setHeaderTitle("Masterpass");

        webView = (WebView) v.findViewById(R.id.webViewTemplate);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Masterpass", "_urlBaseMasterpass: " + urlBase);

                // This is a substring test on the whole URL string, not a host comparison, so the
                // host appearing anywhere in the URL, a query parameter included, counts as
                // staying on the payment page.
                if (urlBase.isEmpty() == false && url.contains(urlBase))
                    Log.d("Masterpass", "should load url: " + url);
                else {
                    // Any URL outside the payment host ends the wallet flow here.
                    hideProgress();
                    HashMap<String, String> queryParams = (HashMap<String, String>) AppUtil.parseQueryParams(url);
                    String oAuthToken = queryParams.get("oauth_token");
                    String oAuthVerifier = queryParams.get("oauth_verifier");
                    String checkoutResourceUrl = queryParams.get("checkout_resource_url");
                    Log.d("Masterpass", "parse oauth_verifier: " + oAuthVerifier);
                    // All three parameters must be present and non-empty. For example, a return
                    // with oauth_token and oauth_verifier but no checkout_resource_url goes back
                    // to checkout.
                    if (oAuthToken == null || oAuthVerifier == null || checkoutResourceUrl == null ||
                            oAuthToken.isEmpty() || oAuthVerifier.isEmpty() || checkoutResourceUrl.isEmpty())
                        AppUtil.openCheckout(getMainActivity());
                    else
                        submitOAuthTokens(oAuthToken, oAuthVerifier, checkoutResourceUrl);
                }
                // In both branches the WebView goes on to load the URL itself; submitOAuthTokens
                // calls stopLoading first.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Persists the WebView's cookies after every finished page.
                CookieSyncManager.getInstance().sync();

                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Closes the previous page's dialog before opening the processing one.
                hideProgress();
                showProgress(getMainActivity(), getMainActivity().getResources().getString(R.string.processing), true, false, null);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // A load error only closes the dialog.
                hideProgress();
            }
        });
        final Activity activity = getMainActivity();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 1000);
            }
        });

        // The request goes out right after the WebView is set up, so shouldOverrideUrlLoading sees
        // a filled urlBase only after onSuccess has run.
        showProgress(getMainActivity(), getMainActivity().getResources().getString(R.string.confirmingPayment), true, false, null);
        final CheckoutResponse checkout = new CheckoutResponse();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("isMobile", Boolean.valueOf(true));

        (new ApiRequest(this, ApiRequest.masterPassPayment, params, checkout, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                hideProgress();

                // Skipped entirely once the fragment is detached, so no dialog or page load starts
                // on a detached fragment.
                if (isAttached())
                    if (checkout.getError() != null) {
                        final String errMsg = checkout.getError().getMessage();
                        DialogUtils.showAlert(getMainActivity(), "", errMsg, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Dismissing the error returns to checkout.
                                AppUtil.openCheckout(getMainActivity());
                            }
                        });
                    } else {
                        String url = checkout.getPaymentUrl();

                        try {
                            // new URL throws MalformedURLException for a null, empty or relative
                            // URL. That is only logged, which leaves urlBase at "" and loads
                            // nothing.
                            URL url2 = new URL(url);
                            // urlBase is set before the load starts so that navigation within the
                            // payment page is recognised as staying.
                            urlBase = url2.getHost();
                            loadRedirectUrl(url);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);

                // On failure only the dialog closes; no page loads and urlBase stays "".
                hideProgress();
            }
        })).execute();
    }

    /**
     * Loads the payment page behind a "Redirecting" dialog; an empty URL is skipped.
     */
    protected void loadRedirectUrl(String redirectUrl) {
        if (redirectUrl.isEmpty() == false) {
            showProgress(getMainActivity(), "Redirecting", true, true, null);
            webView.loadUrl(redirectUrl);
        }
    }

    /**
     * Sends the three values from the wallet return, plus IsMobile true, as one JSON object under
     * "data" to masterPassPostTransaction.
     */
    protected void submitOAuthTokens(String oAuthToken,final String oAuthVerifier,String checkoutResourceUrl) {
        // Halts the WebView's current load before the transaction is posted.
        webView.stopLoading();
        showProgress(getMainActivity(), getMainActivity().getResources().getString(R.string.confirmingPayment), true, false, null);

        final PaymentResponse response = new PaymentResponse();
        JSONObject data = new JSONObject();
        try {
            data.put("OAuthToken", oAuthToken);
            data.put("OAuthVerifier", oAuthVerifier);
            data.put("CheckoutResourceUrl", checkoutResourceUrl);
            data.put("IsMobile", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("data", data);

        (new ApiRequest(this, ApiRequest.masterPassPostTransaction, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                super.onSuccess(statusCode, res);

                hideProgress();
                Log.d("MasterPassFragment", "kApiMethodMasterPassPayment onSuccess:");
                // Same attach check as in the first request.
                if (isAttached())
                    if (response.getError() != null) {
                        final String msg = response.getError().getMessage();
                        DialogUtils.showMessage(getMainActivity(), msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On a transaction error, dismissing the message returns to
                                // checkout.
                                AppUtil.openCheckout(getMainActivity());
                            }
                        });
                    } else {
                        // The cart is cleared only after the server confirms the transaction; then
                        // the invoice for response.getInvoiceNo() replaces the content.
                        ShoppingCart.setCartCount(getMainActivity(),0);

                        Bundle args = new Bundle();
                        args.putString("invoiceNo", response.getInvoiceNo());
                        InvoiceFragment fragment = new InvoiceFragment();
                        fragment.setArguments(args);
                        getMainActivity().replaceFragment(fragment, R.id.contentBody);
                    }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);

                hideProgress();
            }
        })).execute();
    }
}
