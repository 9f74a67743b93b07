/*
 * Drives the 3-D Secure pages for Payment3dsFragment. It auto-submits the PaymentRedirectForm page
 * and reveals the WebView once the gateway page shows. When navigation reaches a "redirect.aspx"
 * URL, it copies the vpc_ query parameters into JSON and posts them with the fragment's cardInfo
 * to payment3Ds. Auth3dsCallback handles the reply and reads the same PaymentResponse.
 */
package au.com.dormetra.payment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.PaymentResponse;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

class ThreeDsWebViewClient extends WebViewClient {
    final Payment3dsFragment fragment;

    ThreeDsWebViewClient(Payment3dsFragment f){
        fragment=f;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL, the return URL included, is loaded in this WebView before being examined.
        view.loadUrl(url);
        Log.d("SHOULD LOAD", url);

        if (url.contains("redirect.aspx")) {
            // Parse the query parameters from the returning URL.
            Map<String, String> queryParams = AppUtil.parseQueryParams(url);


            String verType = queryParams.get("vpc_VerType");
            String verToken = queryParams.get("vpc_VerToken");
            String threeDsXid = queryParams.get("vpc_3DSXID");
            String threeDsEci = queryParams.get("vpc_3DSECI");
            String threeDsEnrolled = queryParams.get("vpc_3DSenrolled");
            String threeDsStatus = queryParams.get("vpc_3DSstatus");
            String message = queryParams.get("vpc_Message");
            String responseCode = queryParams.get("vpc_TxnResponseCode");

            // Keys are renamed from their vpc_ names. A parameter missing from the URL gives null,
            // and org.json's put with a null value leaves that key out.
            JSONObject auth3DsResponse = new JSONObject();
            try {
                auth3DsResponse.put("VerType", verType);
                auth3DsResponse.put("VerToken", verToken);
                auth3DsResponse.put("XID", threeDsXid);
                auth3DsResponse.put("ECI", threeDsEci);
                auth3DsResponse.put("Enrolled", threeDsEnrolled);
                auth3DsResponse.put("Status", threeDsStatus);
                auth3DsResponse.put("Message", message);
                auth3DsResponse.put("ResponseCode", responseCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("3DS PARAMS", (auth3DsResponse instanceof JSONObject) ? JSONObjectInstrumentation.toString((JSONObject) auth3DsResponse) : auth3DsResponse.toString());

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("auth3DSResponse", auth3DsResponse);
            params.put("cardInfo", fragment.cardInfo);

            PaymentResponse response = new PaymentResponse();
            ApiRequest request = new ApiRequest(this, ApiRequest.payment3Ds, params, response, new Auth3dsCallback(this, response));
            // The dialog is opened before execute, and Auth3dsCallback closes it on either
            // outcome.
            fragment.showProgress(fragment.getMainActivity(), fragment.getMainActivity().getResources().getString(R.string.confirmingPayment), true, false, null);
            request.execute();
        }
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        // Any resource from the gateway host reveals the WebView and closes the dialog, without
        // waiting for onPageFinished.
        if (url.contains("tnspayments.com")) {
            view.setVisibility(View.VISIBLE);
            fragment.hideProgress();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Persists the WebView's cookies after every finished page.
        CookieSyncManager.getInstance().sync();

        if (url.contains("PaymentRedirectForm")) {
            // The PaymentRedirectForm page is submitted by script as soon as it finishes loading,
            // with no user action.
            view.loadUrl("javascript:document.forms['PaymentRedirectForm'].submit();");
        } else if (url.contains("vpcpay")) {
            // The Handler binds to the calling thread's looper, here the UI thread that runs
            // onPageFinished, and runs ShowWebViewRunnable 1000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new ShowWebViewRunnable(this, view), 1000);
        }
        Log.d("FINISHED LOADING URL", url);
    }
}
