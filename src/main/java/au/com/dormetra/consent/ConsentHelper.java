/*
 * Fetches the same consent template texts as the consent screen and caches them in the activity's
 * preferences without touching any view, so any BaseActivity can call it. One static call builds
 * and starts the request, and the callback either shows an error toast or stores the Value object
 * as a JSON string.
 */
package au.com.dormetra.consent;

import au.com.dormetra.base.BaseActivity;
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

public class ConsentHelper {

    /**
     * Same keys in the same order as ConsentFragment requests; changing only one list makes the
     * cached texts depend on which path fetched them.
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

    /**
     * Returns as soon as the request starts; preferences change later in onSuccess, so the texts
     * cannot be read right after this call.
     */
    public static void loadConsentText(final BaseActivity activity) {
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
                // Server-reported errors arrive in onSuccess through the response object, so they
                // get the same toast as a failed request.
                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");
                } else {
                    try {
                        JSONObject valueJson = response.getData().getJSONObject("Value");
                        String responseText = (!(valueJson instanceof JSONObject))?valueJson.toString():JSONObjectInstrumentation.toString(valueJson);
                        // Replaces any texts cached earlier, including those stored by
                        // ConsentFragment.
                        activity.getPrefs().setGdprTemplateTexts(responseText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }
}
