/*
 * Downloads the OurPay template texts and serves them from the preferences afterwards. launch
 * posts the key list, with the site's country and language, to getTemplateTexts. On a reply
 * without error, the reply's Value object, one text per key, is saved as JSON text and replaces
 * what the last launch stored. getTranslation later reads a key out of that stored JSON, so a
 * screen that calls it before the first reply arrives gets the old texts or "".
 */
package au.com.dormetra.ourpay;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.JsonUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Readies OurPay (MyPay) once the app settings turn it on: fetches the texts the OurPay and
 * delivery option screens show, kept in the preferences until the next launch.
 */
public class OurpayLauncher {

    /**
     * The keys sent as templateKeys; a text the OurPay screens need must be listed here to be
     * fetched and stored.
     */
    private static String[] ourpayTemplateKeys = new String[]{
            "_OurPayTCValidationFailed",
            "_OurPayThankYouTextMobileApp",
            "_Ops_description_remaining",
            "_Ops_info_remaining_before_purchase_free_delivery",
            "_DeliveryOption_EXPRESS_Title",
            "_DeliveryOption_STANDARD_Title",
            "_DeliveryOption_OURPAYSELECT_Title",
            "_DeliveryOption_EXPRESS_Description",
            "_DeliveryOption_OURPAYSELECT_Description",
            "_Free",
            "_PayToday",
            "_checkoutMyPayPayExceedLimit",
            "_checkoutMyPayPayInvalidPaymentMethod",
            "_checkoutMyPayPayOutUpToMobileApp",
            "_checkoutMyPayPayOutOfRangeMobileApp",
            "_PaymentSchedule",
            "myPayDetailsMobileApp",
            "_OurPayTC_text"
    };

    public static void launch(final BaseActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("templateKeys", JsonUtils.toJsonArray(ourpayTemplateKeys));

        final BaseResponse response = new BaseResponse();
        // Only onSuccess is overridden, so a failed request leaves the stored texts as they are.
        new ApiRequest(activity, ApiRequest.getTemplateTexts, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                super.onSuccess(statusCode, json);
                // On an error the texts of the last launch stay.
                if (response.getError() == null) {
                    try {
                        JSONObject valueJson = response.getData().getJSONObject("Value");
                        activity.getPreferences().setMypayTemplateTexts(JSONObjectInstrumentation.toString(valueJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * The stored text for a template key, or "" when it was not fetched.
     */
    public static String getTranslation(BaseActivity activity, String key) {
        return JsonUtils.getJsonString(key, activity.getPreferences().getMypayTemplateTexts());
    }
}
