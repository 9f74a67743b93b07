/*
 * Fetches startup data from the server and writes it into the activity's preferences: the server
 * clock offset, the app settings and the consent setup. loadStartupData sends the three requests
 * back to back without waiting, so their callbacks can finish in any order. A consent response
 * with mode 1 or 2 leads to validateSessionCookie. That method either confirms consent from a
 * stored cookie or falls through to checkSessionStatus, which asks the server whether consent must
 * be shown. Two static flags are shared by every activity and gate checkSessionStatus, so it sends
 * nothing while it or fetchPendingState is still waiting on a reply.
 */
package au.com.dormetra;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.consent.ConsentInfo;
import au.com.dormetra.consent.ConsentRequiredInfo;
import au.com.dormetra.consent.UserTypeInfo;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.ourpay.OurpayLauncher;
import au.com.dormetra.search.AppSettingsResponse;
import au.com.dormetra.search.ServerTimeResponse;
import au.com.dormetra.utils.ActionCallback;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

public class AppBootstrap {



    /**
     * True from just after checkSessionStatus sends until its onSuccess or onFailure runs;
     * canRefreshSession refuses a second session check while it is set.
     */
    private static boolean refreshInProgress = false;
    /**
     * Cleared in both fetchPendingState callbacks, so a reply of either kind unblocks
     * checkSessionStatus.
     */
    private static boolean requestInProgress = false;

    /**
     * Sends the device's local time as a string and stores the server's answer as a whole-second
     * offset. Only onSuccess is overridden here, so a transport failure leaves the previously
     * stored offset in place.
     */
    public static void fetchServerTimeOffset(final BaseActivity activity, final boolean live) {
    	
    	// SimpleDateFormat(String) uses the device's default locale and time zone, so the sent
    	// string is local time; HH is the 24-hour field, so the trailing marker is redundant, e.g.
    	// "14:05:00 PM".
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
    	String date = sdf.format(new Date());
    	LogUtil.debug("OSEARCH", "callGetServerTimeOffset: " + date);
    	
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("clientTime", date);
    	
    	final ServerTimeResponse response = new ServerTimeResponse();
    	
    	ApiRequest request = new ApiRequest(activity, AppBootstrap.serverTimeUrl(live), params, response, new ApiCallback() {         

    	    @Override
    	    public void onSuccess(int statusCode, JSONObject errorResponse) {
    	    	super.onSuccess(statusCode, errorResponse);

                // An error in the parsed body shows a toast and keeps the old stored offset.
                if (response.getError() != null) {
    	    		ToastUtils.showToast(activity, "An error occurred");
    	    		return;
    	    	}

                // Integer division truncates toward zero, e.g. 2500 ms stores 2 and -1500 ms
                // stores -1.
                long offsetInMillis = response.getServerTimeOffset();
                activity.getPreferences().setServerTimeOffset(
                        offsetInMillis / 1000L);
    		}
    	});

    	request.execute();
    }

    /**
     * Copies the server's feature flags into preferences, then reloads config and triggers
     * follow-up actions. The callback gets onConfirm only after a full success and onCancel only
     * on transport failure; an error body or a false result returns without calling either.
     */
    public static void fetchAppSettings(final BaseActivity activity, String siteCode, final boolean live, final ActionCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("countryID", siteCode);

        final AppSettingsResponse response = new AppSettingsResponse();

        ApiRequest request = new ApiRequest(activity, AppBootstrap.appSettingsUrl(live), params, response, new ApiCallback() {

            @Override
            public void onSuccess(int statusCode, JSONObject errorResponse) {
                super.onSuccess(statusCode, errorResponse);

                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");

                    // An error body restores defaults through resetSettings, which also reloads
                    // the app config.
                    resetSettings(activity);
                    return;
                }

                // A false result leaves every stored setting as it was, without a reset.
                if (response.isResult() == false)
                    return;

                AppPreferences prefs = activity.getPreferences();

                prefs.setSearchEnabled(response.isSearchEnabled());
                prefs.setSearchDefaultEnabled(response.getSearchDefaultEnabled());
                prefs.setCheckoutViewMode(response.getCheckoutViewMode());
                prefs.setSaleCountryId(response.getSaleCountryId());
                prefs.setPaypalEnabled(response.isPaypalEnabled());
                prefs.setMasterPass(response.isMasterPassEnabled());
                prefs.setAmexEnabled(response.isAmexEnabled());
                prefs.setAppIsOpen(response.isAppOpen());
                prefs.setKountMerchantId(response.getKountMerchantId());
                prefs.setSearchMaxPrice(response.getSearchMaxPrice());
                prefs.setMypayEnabled(response.isMypayEnabled());
                prefs.setPaypalCreditEnabled(response.isPaypalCreditEnabled());
                prefs.setDbVersion(response.getDbVersion());
                prefs.setVcoApiKey(response.getVcoApiKey());
                prefs.setVcoApiUrl(response.getVcoApiUrl());
                prefs.setVcoProviderType(response.getVcoProviderType());
                prefs.setAuthToLeave(response.getAuthToLeave());
                prefs.setShowUnderPriceLabel(response.getShowUnderPriceLabel());
                prefs.setUnderPriceLabelTemplate(response.getUnderPriceLabelTemplate());

                // Runs only after every preference above is written; resetSettings likewise ends
                // with this call.
                CommonUtils.loadAppConfig();
                AnalyticsLogger.logSearch(response.getShowUnderPriceLabel());

                // The search refresh happens only on a MainActivity and only when search came back
                // enabled.
                if (response.isSearchEnabled() && activity instanceof MainActivity)
                    ((MainActivity) activity).refreshSearch();

                // Launches on every settings reply that has the flag on, not only the first.
                if (response.isMypayEnabled())
                    OurpayLauncher.launch(activity);

                if (callback != null)
                    callback.onConfirm();

                LogUtil.debug("OSEARCH", "GetServerAppSettings Search enabled: " + response.isSearchEnabled());
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                if (callback != null)
                    callback.onCancel();
            }
        });

        request.execute();
    }

    /**
     * Clears stored consent before sending, so if the result comes back false the preferences stay
     * reset and loadExtraConfig is not called.
     */
    public static void fetchConsent(final BaseActivity activity, boolean live) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("sectionName", "consent");

        activity.getPreferences().resetConsent();

        final ConsentInfo response = new ConsentInfo();

        ApiRequest request = new ApiRequest(activity, AppBootstrap.consentUrl(live), params, response, new ApiCallback() {

            @Override
            public void onSuccess(int statusCode, JSONObject errorResponse) {
                super.onSuccess(statusCode, errorResponse);

                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");

                    // The error path resets consent a second time and still loads the extra
                    // config.
                    activity.getPreferences().resetConsent();
                    CommonUtils.loadExtraConfig();
                    return;
                }

                if (response.isResult() == false)
                    return;

                AppPreferences prefs = activity.getPreferences();

                prefs.setConsentShortTextPtName(response.getShortTextName());
                prefs.setConsentFullTextPtName(response.getFullTextName());
                // validateSessionCookie later compares cookie values against this stored mode, so
                // it must be written before that call below.
                prefs.setConsentMode(response.getMode());
                prefs.setRegTermsChecked(response.isRegTermsTicked());
                prefs.setRegEmailsChecked(response.isReceiveEmailsTicked());

                CommonUtils.loadExtraConfig();

                // Only modes 1 and 2 go through the cookie check; any other mode, e.g. 0, marks
                // consent as checked at once on a MainActivity.
                if (response.getMode() == 1 || response.getMode() == 2)
                    AppBootstrap.validateSessionCookie(activity);
                else if (activity instanceof MainActivity)
                    ((MainActivity) activity).onConsentChecked();
            }
        });

        request.execute();
    }

    /**
     * Uses the non-live endpoints for all three requests; nothing orders them, so consent may be
     * handled before settings arrive.
     */
    public static void loadStartupData(BaseActivity activity) {
        fetchServerTimeOffset(activity, false);
        AppBootstrap.fetchAppSettings(activity, CommonUtils.siteCode, false, null);
        AppBootstrap.fetchConsent(activity, false);
    }

    /**
     * live picks the first constant, otherwise the public variant, e.g. consentUrl(false) gives
     * getPublicAppSettingsSection; the two methods below follow the same pattern.
     */
    private static String consentUrl(boolean live) {
        return live ? ApiRequest.getAppSettingsSection : ApiRequest.getPublicAppSettingsSection;
    }

    private static String appSettingsUrl(boolean live) {
        return live ? ApiRequest.getAppSettings : ApiRequest.getPublicAppSettings;
    }

    private static String serverTimeUrl(boolean live) {
        return live ? ApiRequest.getServerTimeOffset : ApiRequest.getPublicServerTimeOffset;
    }

    /**
     * Restores defaults after a failed settings request. Only the fields set here change: PayPal
     * Credit and the under-price label keep their last stored values.
     */
    public static void resetSettings(BaseActivity activity) {
        // Covers only the fields listed here; PayPal Credit and the under-price label keep their
        // values, as the comment above notes.
        AppPreferences prefs = activity.getPreferences();

        prefs.setSearchEnabled(false);
        // Checkout mode falls back to the device type and the search price cap to 200.
        prefs.setCheckoutViewMode(CommonUtils.getDeviceType());
        prefs.setSearchMaxPrice(200);

        prefs.setMasterPass(AppConfig.getPrimaryRegion());
        prefs.setPaypalEnabled(AppConfig.getAustralian());
        prefs.setAmexEnabled(AppConfig.getSecondaryRegion());
        prefs.setAppIsOpen(AppConfig.getShowTerms());
        prefs.setKountMerchantId("");
        prefs.setKountEnabled(false);
        prefs.setPickupPointsServiceId("");
        prefs.setAuthToLeave(false);
        prefs.setMypayEnabled(false);
        prefs.setVcoEnabled(false);
        prefs.setVcoProviderType(0);
        prefs.setVcoApiUrl("");
        prefs.setVcoApiKey("");

        CommonUtils.loadAppConfig();
    }

    /**
     * Looks for the first cookie whose name contains "cs" and whose value equals the stored
     * consent mode as text, e.g. mode 2 needs the value "2". It then splits that cookie's value on
     * "&" and records the unit holding "k1". Consent counts as confirmed only if such a cookie was
     * found and the recorded unit equals the stored full-text name. Otherwise the server is asked
     * through checkSessionStatus.
     */
    public static void validateSessionCookie(BaseActivity activity) {
        boolean isCookieSet = false;
        String consentCookieUnitData = "";

        AppPreferences prefs = activity.getPreferences();

        List<Cookie> apacCookies = ApacsaleApplication.instance.cookieStore.getCookies();
        for (Cookie cookie : apacCookies) {
            // Once set, isCookieSet stays true, and the break below ends the scan after the first
            // matching cookie.
            if(cookie.getName().contains("cs") && cookie.getValue().equals(Integer.toString(prefs.getConsentMode())))
                isCookieSet = true;

            if(isCookieSet) {
                String[] cookieUnits = cookie.getValue().split("&");
                for(String cookieUnit : cookieUnits)
                {
                    // Keeps the text after the first "=", e.g. "a=b=c" becomes "b=c"; with no "=",
                    // indexOf gives -1, so the whole unit is kept.
                    cookieUnit = cookieUnit.substring(cookieUnit.indexOf("=") + 1);
                    // The branches are tested in order, so a unit holding both "k0" and "k1" is
                    // skipped; when several units hold "k1", the last one wins.
                    if(cookieUnit.contains("k0"))
                        continue;
                    else if(cookieUnit.contains("k1"))
                    {
                        consentCookieUnitData = cookieUnit;
                        continue;
                    }
                    else if(cookieUnit.contains("k2"))
                        continue;
                }
                break;
            }
        }

        String consentFullTextPtName = prefs.getConsentFullTextPtName();
        if (isCookieSet && consentCookieUnitData.equals(consentFullTextPtName)) {

            if (activity instanceof MainActivity && !((MainActivity) activity).isConsentChecked())
                ((MainActivity) activity).onConsentChecked();
        } else
            checkSessionStatus(activity);
    }

    /**
     * Builds the request every time but sends it only when canRefreshSession allows; a refused
     * check is not retried here. On a reply, a true result with consent required shows the consent
     * screen, and any other reply without an error marks consent as checked at most once.
     */
    public static void checkSessionStatus(final BaseActivity activity) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("countryID", CommonUtils.siteCode);

        final ConsentRequiredInfo response = new ConsentRequiredInfo();
        
        ApiRequest request = new ApiRequest(activity, ApiRequest.getConsentData, params, response, new ApiCallback() {

            @Override
            public void onSuccess(int statusCode, JSONObject errorResponse) {
                super.onSuccess(statusCode, errorResponse);

                // Cleared before the error check, so an error reply still unblocks later session
                // checks.
                refreshInProgress = false;

                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");
                    return;
                }

                // A false result takes the else branch, so it is treated the same as consent not
                // being required.
                if(response.isResult() && response.isConsentRequired())
                {
                    if(activity instanceof MainActivity)
                        ((MainActivity) activity).showConsent();
                }
                else
                {
                    if(activity instanceof MainActivity && !((MainActivity) activity).isConsentChecked())
                        ((MainActivity) activity).onConsentChecked();
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                refreshInProgress = false;
            }
        });

        // The flag is set after execute and cleared in onSuccess or onFailure.
        if (canRefreshSession(activity)) {
            request.execute();
            refreshInProgress = true;
        }

    }

    /**
     * Sets requestInProgress before sending. This blocks checkSessionStatus until this request's
     * onSuccess or onFailure clears it.
     */
    public static void fetchPendingState(BaseActivity activity) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("countryID", CommonUtils.siteCode);

        // Set before the request is built and sent, so a session check started in between is
        // already refused.
        requestInProgress = true;

        final UserTypeInfo response = new UserTypeInfo();

        ApiRequest request = new ApiRequest(activity, ApiRequest.saveConsentData, params, response, new ApiCallback() {

            @Override
            public void onSuccess(int statusCode, JSONObject errorResponse) {
                super.onSuccess(statusCode, errorResponse);

                // Cleared before the error check, as in checkSessionStatus, so an error reply does
                // not leave the flag stuck.
                requestInProgress = false;

                if (response.getError() != null) {
                    ToastUtils.showToast(activity, "An error occurred");
                    return;
                }

                if (response.isResult()) {
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);

                requestInProgress = false;
            }
        });

        request.execute();
    }


    /**
     * All three conditions must be clear, e.g. if the activity already has a request running, the
     * session check is skipped even when both static flags are false.
     */
    private static boolean canRefreshSession(BaseActivity activity) {
        boolean isExecuting = activity.isRequestRunning();
        return !refreshInProgress && !requestInProgress && !isExecuting;
    }

}
