/*
 * Shows the consent screen. A WebView loads a bundled HTML page while the fragment fetches the
 * consent template texts from the server, stores them in the activity's preferences and labels the
 * continue button from them. Page scripts can open the privacy policy fragment through the
 * JavaScript bridge registered as "app". While the screen shows, back navigation and the drawer
 * are disabled. Pressing the button unlocks the drawer, fetches pending state and returns home, so
 * the host activity must be a BaseNavigationActivity and, for that handler, a MainActivity.
 */
package au.com.dormetra.consent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import au.com.dormetra.AppBootstrap;
import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.JsonUtils;
import au.com.dormetra.utils.ToastUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class ConsentFragment extends BaseFragment {

    /**
     * All keys are requested in one call; the response's Value object is read by key, and the
     * button label comes from "_consentContinueText".
     */
    private static String[] consentTemplateKeys = new String[]{
            "_consentContinueText",
            "_consentWithTCText",
            "_consentWithEmailsText",
            "_consentWithRegistrationTermsWarning",
            "ConsentShortTextPTNameV1",
            "ConsentFullTextPTNameV1",
            "TermsAndConditions_Text"
    };

    private WebView webView;
    private Button button;

    /**
     * Receives the Value JSON string from the success callback, so button must already be bound;
     * onActivityCreated binds it before starting the request.
     */
    public void setButtonText(String response) {
        button.setText(JsonUtils.getJsonString("_consentContinueText", response));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().loadingView.setVisibility(View.GONE);
        ((BaseNavigationActivity) getBaseActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        View view = inflateLayout(R.layout.html_view_with_button);
        button = (Button) view.findViewById(R.id.button);
        webView = (WebView) view.findViewById(R.id.web_view);
        setBackEnabled(false);
        if (getBaseActivity() instanceof BaseNavigationActivity) ((BaseNavigationActivity) getBaseActivity()).setDrawerEnabled(false);

        // A plain WebViewClient keeps link loads inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String summary = "file:android_asset/" + "index.html";
        // The bridge is registered before loadUrl so the page's scripts find the "app" object when
        // they run.
        webView.addJavascriptInterface(new ConsentJsBridge(getBaseActivity()), "app");
        webView.loadUrl(summary);

        // Runs only after button is assigned, because the success callback writes the button text.
        loadConsentText(getBaseActivity());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is unlocked before going home so navigation works again once the
                // consent screen is left.
                AppBootstrap.fetchPendingState(getBaseActivity());
                ((BaseNavigationActivity) getBaseActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                AppUtil.goToHome(getBaseActivity());
                getBaseActivity().loadingView.setVisibility(View.VISIBLE);
                ((MainActivity) getBaseActivity()).refreshNavigation();
            }
        });
    }

    public class ConsentJsBridge {
        private Context context;

        public ConsentJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page script, which Android runs on a WebView thread rather than the UI
         * thread; it adds the privacy policy fragment, told to show "PrivacyPolicy_Text", into the
         * consent layout under the tag "GDPR_PRIVACY_POLICY".
         */
        @android.webkit.JavascriptInterface
        public void loadPrivacyPolicy() {
            Bundle bundle = new Bundle();
            bundle.putString("templateKey", "PrivacyPolicy_Text");
            PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
            privacyPolicyFragment.setArguments(bundle);
            AppUtil.addFragmentWithTag(getBaseActivity(), privacyPolicyFragment, R.id.consent_layout_with_button, "GDPR_PRIVACY_POLICY");
        }
    }

    /**
     * Country comes from siteCode and language from channel. ApiRequest fills response, which the
     * callbacks then read; a transport failure or a server error only shows a toast, and a missing
     * Value object is caught as a JSONException and logged.
     */
    public void loadConsentText(BaseActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("templateKeys", JsonUtils.toJsonArray(consentTemplateKeys));

        final BaseResponse response = new BaseResponse();
        new ApiRequest(activity, ApiRequest.getTemplateTexts, params, response, new ApiCallback() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                ToastUtils.showToast(activity, "An error occurred");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseString) {
                super.onSuccess(statusCode, responseString);
                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");
                } else {
                    try {
                        JSONObject valueJson = response.getData().getJSONObject("Value");
                        // Value is turned back into a JSON string so it can be cached in
                        // preferences and read by key later.
                        String responseText = (!(valueJson instanceof JSONObject))?valueJson.toString():JSONObjectInstrumentation.toString(valueJson);
                        activity.getPrefs().setGdprTemplateTexts(responseText);
                        setButtonText(responseText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

}
