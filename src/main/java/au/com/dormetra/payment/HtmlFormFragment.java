/*
 * Runs the provider's HTML payment form in a WebView and turns its redirect page into a payment
 * result. The form from the "htmlForm" argument is loaded and auto-submitted once. Every finished
 * page is handed back through the "HTMLOUT" JavaScript bridge. On the redirect page,
 * HtmlBodyBridge takes the hidden input's value and URL-decodes it. submitMessage then posts it,
 * and the server answers with an invoice number or an error message.
 */
package au.com.dormetra.payment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.PaymentResponse;
import au.com.dormetra.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import th.co.thaisale.R;

/**
 * html payment fragment
 */
public class HtmlFormFragment extends PaymentBaseFragment {
    public static HtmlFormFragment instance = null;
    /**
     * Stays 0 until form 'form3d' has been auto-submitted, then becomes 1, so later page loads
     * don't submit it again.
     */
    int formSubmitted = 0;
    protected String redirectUrl;
    /**
     * Starts as "" in onCreate and is filled on the first redirect page handled; once filled,
     * further bridge calls post nothing.
     */
    protected String decodedUrl;
    protected final String redirectMarker = "redirect.aspx";
    private String processingMessage;
    /**
     * True only while the page that last finished has a URL containing redirectMarker, and cleared
     * on every page start. It is written by the WebViewClient callbacks and read inside the
     * runnable that HtmlBodyBridge posts.
     */
    private volatile boolean redirectPageLoaded = false;

    public HtmlFormFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        decodedUrl = "";
        htmlForm = getArguments().getString("htmlForm");
        redirectUrl = getArguments().getString("redirectUrl");
        processingMessage = getMainActivity().getResources().getString(R.string.confirmingPayment);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = inflateView(R.layout.html_form);

        formWebView = (WebView) v.findViewById(R.id.wvForm);
        formWebView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge as window.HTMLOUT, and the script injected in
        // onPageFinished relies on that name.
        formWebView.addJavascriptInterface(new HtmlBodyBridge(), "HTMLOUT");
        formWebView.loadData(htmlForm, "text/html", "UTF-8");
        formWebView.setVisibility(View.VISIBLE);
        formWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                redirectPageLoaded = false;
                showProgress(getMainActivity(), processingMessage, true, true, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                // Set before the script below is injected, because the bridge checks this flag
                // when the page HTML comes back.
                redirectPageLoaded = url != null && url.contains(redirectMarker);
                // Hand the loaded page back to HtmlBodyBridge so the redirect result can be read.
                view.loadUrl("javascript:window.HTMLOUT.getHTMLBodyValue('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // The redirect page is stopped rather than followed. Any other page triggers the
                // one-time submit of form 'form3d'.
                if (url.contains(redirectMarker))
                    view.stopLoading();
                else if (formSubmitted == 0) {
                    view.loadUrl("javascript:document.forms['form3d'].submit();");
                    formSubmitted = 1;
                }
            }
        });
    }

    class HtmlBodyBridge {
        @JavascriptInterface
        public void getHTMLBodyValue(String html) {
            // The WebView calls in on its own thread; the dialogs and the request belong on the UI thread.
            getMainActivity().runOnUiThread(() -> {
            hideProgress();
            // HTML from any page other than the redirect page is dropped, as is null input.
            if (!redirectPageLoaded || html == null)
                return;
            if (html.contains(redirectMarker) && decodedUrl.length() == 0) {
                // Jsoup's Elements.attr gives the value of the first matched hidden input that has
                // one, or "" if none does.
                String redirectUrl = Jsoup.parse(html).select("input[type=hidden]").attr("value");
                String encodedUrl = "";
                try {
                    // If decoding throws, the value stays "" and an empty message is still posted
                    // below.
                    encodedUrl = URLDecoder.decode(redirectUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Recorded before submitMessage, so the guard above blocks a second post even if
                // this one fails.
                decodedUrl = encodedUrl;
                submitMessage(encodedUrl);
            }
            });
        }
    }

    /**
     * Posts the decoded redirect value as "message" to getENetsPaymentResult, with a progress
     * dialog that onSuccess or onFailure closes.
     */
    protected void submitMessage(String message) {
        PaymentResponse response = new PaymentResponse();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("message", message);

        (new ApiRequest(this, ApiRequest.getENetsPaymentResult, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                try {
                    // Expects d.Result, then either d.Value.invoiceNo or d.Message. A missing key
                    // throws JSONException, which is only logged, so no dialog or screen change
                    // follows.
                    JSONObject data = response.getJSONObject("d");
                    Boolean result = data.getBoolean("Result");
                    if (result.booleanValue()) {
                        // The cart is emptied only once the server reports Result true.
                        ShoppingCart.setCartCount(getMainActivity(),0);

                        Bundle args = new Bundle();
                        args.putString("invoiceNo", data.getJSONObject("Value").getString("invoiceNo"));
                        InvoiceFragment fragment = new InvoiceFragment();
                        fragment.setArguments(args);
                        getMainActivity().replaceFragment(fragment, R.id.contentBody);
                    } else {
                        String errorMsg = data.getString("Message");
                        DialogUtils.showMessage(getMainActivity(), errorMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtil.popBackStackIfMultiple(getMainActivity());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);

                // On failure only the dialog closes; decodedUrl is already set, so this redirect
                // page will not post again.
                hideProgress();
            }

        })).execute();

        showProgress(getMainActivity(), processingMessage, true, true, null);
    }
}
