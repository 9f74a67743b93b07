/*
 * Starts the SDK and tears it down again. initializeSdk checks the OS level, collects ten manager
 * singletons into registeredModules, builds a device key and sends merchant-config and SDK-version
 * requests whose handlers report each init step through recordInitStep into stepStatus. Once five
 * distinct steps have succeeded, the listener gets status 0 and a NoticeMessage is posted. Any
 * failed step reports a status code and calls clear, which unregisters modules and listeners from
 * the EventBus, resets shared session and settings state and drops the singleton.
 * navigateToLanding picks the first screen from stored preferences and pushes it onto the session
 * state machine.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.VisaCheckoutSdkInitListener;
import com.pelvinex.checkout.response.LocationResponse;
import com.pelvinex.checkout.response.MerchantConfigResponse;
import com.pelvinex.checkout.response.SdkVersionResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

import java.util.UUID;

public class SdkInitializer extends BaseManager {

    /** The instance. */
    private static SdkInitializer instance = null;

    // Maintain the count to reset
    private static int registeredCount = 0;

    /**
     * Keys run from 0 to registeredCount - 1 in append order, so clear can look modules up with
     * get(index), using the loop index as the key.
     */
    private static SparseArray<BaseManager> registeredModules = new SparseArray<BaseManager>();

    static final String TAG = SdkInitializer.class.getSimpleName();

    /**
     * Told the outcome: 0 on success, or 1, 2, 3 or 6 from recordInitStep when a step fails.
     */
    private VisaCheckoutSdkInitListener initListener;

    /**
     * Incremented once for each location lookup sent after a valid merchant config; set back to
     * zero by resetState and by clear.
     */
    public static volatile int pendingCalls = 0;

    /**
     * Resets the count of pending calls.
     */
    public static void resetState() {
        pendingCalls = 0;
    }

    // Used for tracking the init steps like  merchant ,  version checks etc
    private SparseArray<Boolean> stepStatus = new SparseArray<Boolean>();

    // initialized 
    private boolean initialized = false;

    /**
     * Instantiates a new SDK initializer.
     */
    private SdkInitializer() {
        stepStatus = new SparseArray<Boolean>();
    }

    @Override
    public final void clear() {
        pendingCalls = 0;
        // Runs only if initializeSdk appended modules; each module that is still registered clears
        // itself before it is unregistered.
        if (registeredCount > 0) {
            for (int index = 0; index < registeredModules.size(); index++) {
                if (EventBus.getDefault().isRegistered(registeredModules.get(index))) {
                    registeredModules.get(index).clear();
                    EventBus.getDefault().unregister(registeredModules.get(index));
                }
            }
            registeredCount = 0;
            registeredModules.clear();
        }
        // Listeners kept by BaseManager are unregistered the same way, and its key counter
        // restarts at zero.
        if (BaseManager.nextKey > 0) {
            for (int index = 0; index < BaseManager.listeners.size(); index++) {

                if (EventBus.getDefault().isRegistered(BaseManager.listeners.get(index))) {
                    EventBus.getDefault().unregister(BaseManager.listeners.get(index));
                }
            }
            BaseManager.nextKey = 0;
            BaseManager.listeners.clear();
        }
        // Both collections are dropped; initializeSdk rebuilds registeredModules when it finds it
        // null.
        registeredModules = null;
        BaseManager.listeners = null;
        initialized = false;
        // With stepStatus null, the handlers of requests still in flight can no longer mark this
        // object initialized or report to the listener again.
        stepStatus = null;
        SessionStateMachine.INSTANCE.reset();
        if (EventBus.getDefault().isRegistered(instance)) {

            EventBus.getDefault().unregister(instance);
        }
        // Sticky events and EventBus caches are removed as well, so a later start does not pick up
        // events left from this session.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.clearCaches();
        SettingsManager.getInstance().reset();
        SettingsManager.getInstance().setSignUpFlow(false);
        SettingsManager.getInstance().setNewBillingAddressId(null);
        SettingsManager.getInstance().setNewPaymentInstrument(null);
        SettingsManager.getInstance().setNewAddressBackup(null);
        SettingsManager.getInstance().setBABackup(null);
        SettingsManager.getInstance().updateCardScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPositionForPIFlow(false, null);
        if (SettingsManager.getInstance().getIntentData() != null) {
            SettingsManager.getInstance().getIntentData().getIntentCreateResponse().setPaymentInstrument(null);
        }
        ClientRegistry.getInstance().reset();
        SettingsManager.getInstance().setSignUpFlow(false);
        SettingsManager.getInstance().setNewBillingAddressId(null);
        SettingsManager.getInstance().setNewPaymentInstrument(null);
        SettingsManager.getInstance().setNewAddressBackup(null);
        SettingsManager.getInstance().setBABackup(null);
        SettingsManager.getInstance().updateCardScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPositionForPIFlow(false, null);
        if (SettingsManager.getInstance().getIntentData() != null) {
            SettingsManager.getInstance().getIntentData().getIntentCreateResponse().setPaymentInstrument(null);
        }
        resetState();
        // stop timer
        TokenRenewalService.running = false;
        super.clear();
        // Clearing the singleton lets getInstance build a fresh, registered object next time.
        instance = null;
    }

    /**
     * Check min android version.
     * 
     * @param context
     *            the context
     * @return true, if successful
     */
    public final boolean checkMinAndroidVersion(final Context context) {
        boolean supported = false;
        // The minimum comes from an integer resource and is compared with the running OS level.
        final int minSupportedVersion = context.getResources().getInteger(R.integer.com_pelvinex_checkout_min_android_sdk_version_supported);
        if (Build.VERSION.SDK_INT < minSupportedVersion) {
            // min version not supported
            recordInitStep(4, false);
        } else {
            supported = true;
        }
        // When the failure above has already run clear, stepStatus is null and this success record
        // is ignored; otherwise step 4 is recorded as passed.
        recordInitStep(4, true);
        return supported;

    }

    /**
     * Post login state.
     * 
     * @param status
     *            the status
     */
    public static void postLoginState(final boolean status) {
        // Init failures post true for an inactive merchant, a 400 or 404 merchant error or an
        // unsupported SDK version, and false for every other failure.
        final SelectionState state = new SelectionState();
        state.selected = status;
        EventBus.getDefault().post(state);
    }

    /**
     * With a remembered username: BooleanFlagHolder if fingerprint is enabled and available,
     * otherwise ActiveFlagHolder. Without one: TextFlagDefault if the user ever authenticated, otherwise
     * TagHolder. The landing dimension is set only outside the checkout flow, except on the
     * SignIn branch, which always sets it.
     */
    public static void navigateToLanding(final boolean isCheckoutFlow) {
        // Read before the username check, but used only when no username is remembered.
        final boolean isUserSignedUp = PreferenceStore.getInstance().getBoolean("vco_hasUserEverAuthenticated", false);
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("vco_rememberedUsername", null))) {
            // The preference alone is not enough: isFingerprintAvailable must also confirm the
            // device, and it may create the fingerprint helper while doing so.
            if (PreferenceStore.getInstance().getBoolean("vco_is_finger_print_enabled", false)
                    && FingerprintAuthManager.getInstance().isFingerprintAvailable()) {
                if (!isCheckoutFlow) {
                    EventTracker.getInstance().setDimension(TrackingDimension.LANDING_PAGE_SCREEN,
                            CheckoutConstants.LoginMethod.TouchId.getLabel());
                }

                SessionStateMachine.INSTANCE.pushState(new BooleanFlagHolder(isCheckoutFlow));
            } else {
                if (!isCheckoutFlow) {
                    EventTracker.getInstance().setDimension(TrackingDimension.LANDING_PAGE_SCREEN,
                            CheckoutConstants.LoginMethod.SignIn.getLabel());
                }
                SessionStateMachine.INSTANCE.pushState(new ActiveFlagHolder(isCheckoutFlow));

            }
        } else {
            if (isUserSignedUp) {
                EventTracker.getInstance().setDimension(TrackingDimension.LANDING_PAGE_SCREEN,
                        CheckoutConstants.LoginMethod.SignIn.getLabel());
                SessionStateMachine.INSTANCE.pushState(new TextFlagDefault(null, isCheckoutFlow));
            } else {

                if (!isCheckoutFlow) {
                    EventTracker.getInstance().setDimension(TrackingDimension.LANDING_PAGE_SCREEN,
                            CheckoutConstants.LoginMethod.SignUp.getLabel());
                }
                SessionStateMachine.INSTANCE.pushState(new TagHolder());
            }
        }

    }

    /**
     * Empty handler; gives this class an event method so it can register on the EventBus.
     * 
     * @param noticeMessage
     *            ref holder
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(final RefHolder noticeMessage) {

    }

    /**
     * Initialize sdk.
     * 
     * @param context
     *            the context
     * @param profile
     *            the profile
     * @param initListener
     *            the init listener
     */
    public final synchronized void initializeSdk(final Context context, final Profile profile, final VisaCheckoutSdkInitListener initListener) {
        // Without a profile nothing starts. Status 5 is reported only when a listener is given.
        if (profile == null) {
            if (initListener != null) {
                initListener.status(5, "Mandatory Parameter missing");
            }
            return;
        }

        // A repeated call after success only reports status 0 to the new listener and sends no
        // requests.
        if (initialized) {
            initListener.status(0, "success");
            return;
        }

        // Step 0 is recorded as soon as the profile check passes.
        recordInitStep(0, true);

        // On failure, checkMinAndroidVersion has already reported and cleared, so nothing else
        // runs.
        if (!checkMinAndroidVersion(context)) {
            return;
        }

        setContext(context);

        // clear leaves registeredModules null, so a start after a cleared session rebuilds it with
        // keys from zero.
        if (registeredModules == null) {
            registeredModules = new SparseArray<BaseManager>();
            registeredCount = 0;
        }
        // Ten managers are appended under consecutive keys taken from registeredCount, one per
        // getInstance call.
        registeredModules.append(registeredCount++, IntentManager.getInstance());
        registeredModules.append(registeredCount++, AuthManager.getInstance());
        registeredModules.append(registeredCount++, EnrollmentManager.getInstance());
        registeredModules.append(registeredCount++, TermsManager.getInstance());
        registeredModules.append(registeredCount++, AddressController.getInstance());
        registeredModules.append(registeredCount++, LoginManager2.getInstance());
        registeredModules.append(registeredCount++, ChallengeManager.getInstance());
        registeredModules.append(registeredCount++, ButtonManager.getInstance());
        registeredModules.append(registeredCount++, SessionManager.getInstance());
        registeredModules.append(registeredCount++, FingerprintAuthManager.getInstance());

        SessionManager.getInstance().setProfile(profile);

        this.initListener = initListener;

        ClientRegistry.init(context);
        // The device key is a random UUID, an underscore, the ANDROID_ID and a form-factor suffix,
        // so it differs on every start, even on the same device.
        String deviceId = UUID.randomUUID().toString() + "_"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Screens in the LARGE size class or above count as tablets; a NORMAL screen, for example,
        // gets the _ANDROID_MBL suffix.
        final int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        final boolean isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (isTablet) {
            deviceId = deviceId + "_ANDROID_TAB";
        } else {
            deviceId = deviceId + "_ANDROID_MBL";
        }
        SessionManager.getInstance().setDeviceKey(deviceId);
        final String apiKey = profile.getApiKey();
        // A missing profile name is sent as an empty query value; otherwise String.format would
        // insert the text null.
        String profileName = "";
        if (profile.getProfileName() != null) {
            profileName = profile.getProfileName();
        }
        final ApiRequest.Builder<MerchantConfigResponse> serviceConfigBuilder = new ApiRequest.Builder<MerchantConfigResponse>();
        serviceConfigBuilder
                .path(String.format("/wallet-services-web/merchant?apiKey=%s&profileName=%s", apiKey, profileName))
                .method(HttpMethod.GET)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("Accept", "application/json").responseClass(MerchantConfigResponse.class).param(1, AnalyticsScreen.MERCHANT_SITE.toString())
                .attempts(2).param(3, "false");
        serviceConfigBuilder.build().send(new ResponseHandler<MerchantConfigResponse>() {
            @Override
            public void onSuccess(final HttpResponse<MerchantConfigResponse> hf) {
                super.onSuccess(hf);
                final MerchantConfigResponse response = hf.getData();
                // INACTIVE and PENDING merchants both fail step 1; they differ only in the flag
                // posted through postLoginState.
                if (AccountStatus.INACTIVE.equals(response.getMerchantStatus())) {
                    postLoginState(true);
                    recordInitStep(1, false);
                } else if (AccountStatus.PENDING.equals(response.getMerchantStatus())) {
                    postLoginState(false);
                    recordInitStep(1, false);
                } else {
                    // In the location handler below, the merchant country code is only tested for
                    // emptiness.
                    final String countryCode = response.getMerchantConfig().getMerchantCountryCode();
                    final ApiRequest.Builder<LocationResponse> getLocationBuilder = new ApiRequest.Builder<LocationResponse>();
                    // Uses the geo client from ClientRegistry instead of the default client.
                    getLocationBuilder.path("/json/").method(HttpMethod.GET).attempts(3).client(ClientRegistry.getInstance().getGeoClient()).responseClass(LocationResponse.class);
                    getLocationBuilder.build().send(new ResponseHandler<LocationResponse>() {
                        @Override
                        public void onSuccess(final HttpResponse<LocationResponse> hf) {
                            super.onSuccess(hf);
                            if (hf.getStatus() == HttpResponse.ResultStatus.SUCCESS) {
                                final LocationResponse locationResp = hf.getData();
                                // When both codes are present, the region comes from the device
                                // location and cookies start as not accepted; otherwise cookies
                                // count as accepted and the region still comes from the location
                                // code.
                                if (!CountryCode.isEmpty(locationResp.countryCode) && !CountryCode.isEmpty(countryCode)) {
                                    SessionManager.getInstance().setRegion(CountryCode.fromCode(locationResp.countryCode));
                                    SessionManager.getInstance().setCookiesAccepted(false);
                                } else {
                                    SessionManager.getInstance().setCookiesAccepted(true);
                                    final CountryCode gfable = CountryCode.fromCode(locationResp.countryCode);
                                    if (gfable == CountryCode.US) {
                                        // US falls back to GB as the region
                                        SessionManager.getInstance().setRegion(CountryCode.GB);
                                    } else {
                                        SessionManager.getInstance().setRegion(gfable);
                                    }
                                }
                            } else {
                                // A non-SUCCESS status, like a transport error below, leaves the
                                // region unchanged and marks cookies as accepted.
                                SessionManager.getInstance().setCookiesAccepted(true);
                            }
                        }

                        @Override
                        public void onError(final HttpResponse<LocationResponse> hf) {
                            super.onError(hf);
                            SessionManager.getInstance().setCookiesAccepted(true);
                        }
                    });
                    // Step 1 passes as soon as the location request is sent, so the lookup result
                    // never affects initialization.
                    recordInitStep(1, true);
                    pendingCalls++; 
                }
            }

            @Override
            public void onError(final HttpResponse<MerchantConfigResponse> hf) {
                super.onError(hf);
                final ApiError error = hf.getError();

                if (error != null) {
                    // Every merchant error fails step 1; only 400 and 404 post true, while 401,
                    // any other code and a missing error post false.
                    if (error.getStatus() == 400 || error.getStatus() == 404) {
                        postLoginState(true);
                        recordInitStep(1, false);
                    } else if (error.getStatus() == 401) {
                        postLoginState(false);
                        recordInitStep(1, false);
                    } else {
                        postLoginState(false);
                        recordInitStep(1, false);
                    }
                } else {
                    postLoginState(false);
                    recordInitStep(1, false);
                }
            }
        });
        /*
         * Check for SDK Version
         */
        final ApiRequest.Builder<SdkVersionResponse> sdkConfigBuilder = new ApiRequest.Builder<SdkVersionResponse>();
        sdkConfigBuilder.path("/mobile-sdk-version/").method(HttpMethod.GET)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("Accept", "application/json").param(3, "false")
                        .attempts(2).responseClass(SdkVersionResponse.class);
        sdkConfigBuilder.build().send(new ResponseHandler<SdkVersionResponse>() {
            @Override
            public void onSuccess(final HttpResponse<SdkVersionResponse> hf) {
                super.onSuccess(hf);
                final SdkVersionResponse response = hf.getData();
                // Step 2 passes only for a non-empty Android version string that does not contain
                // 4.6.0; a missing body or version fails it.
                if (response != null && response.getAndroid() != null && response.getAndroid().getVersion() != null
                        && (!response.getAndroid().getVersion().isEmpty())
                        && !response.getAndroid().getVersion().contains("4.6.0")) {
                    recordInitStep(2, true);
                } else {
                    postLoginState(true);

                    recordInitStep(2, false);
                }
            }

            @Override
            public void onError(final HttpResponse<SdkVersionResponse> hf) {
                super.onError(hf);
                // A failed version request does not block start-up: step 2 counts as passed.
                recordInitStep(2, true);

            }

        });

        // These run right after the requests are sent, without waiting for any response.
        new FraudProfiler().startProfiling(context.getApplicationContext());
        PreferenceStore.init(context);
        SessionManager.getInstance().setAuthenticated(false);

        /*
         * Init session tracking
         */
        EventTracker.getInstance().initSession(getContext());
    }

    /**
     * Gets the single instance of SdkInitializer.
     * 
     * @return single instance of SdkInitializer
     */
    public static SdkInitializer getInstance() {
        if (SdkInitializer.instance == null || !EventBus.getDefault().isRegistered(SdkInitializer.instance)) {
            SdkInitializer.instance = new SdkInitializer();
            EventBus.getDefault().register(SdkInitializer.instance);

        }
        return SdkInitializer.instance;

    }

    /**
     * Call for init steps
     * 
     * @param step
     *            the init step
     * @param status
     *            whether the step succeeded
     */
    public final void recordInitStep(final int step, final boolean status) {
        if (stepStatus != null) {
            if (status) {
                // Successes are keyed by step, so a repeated step does not raise the count; steps
                // 0, 4, 1 and 2 give a size of four, and a fifth distinct key is needed before
                // initialized flips.
                stepStatus.append(step, status);
                if (stepStatus.size() == 5 && !initialized) {
                    initialized = true;
                    if (initListener != null) {
                        initListener.status(0, "success");
                    }
                    // The initialized check above makes the success report and the NoticeMessage
                    // happen at most once per instance.
                    EventBus.getDefault().post(new NoticeMessage());
                }
            } else {
                /*
                 * One step failed: report it and reset
                 */
                stepStatus.remove(step);
                // Each failed step maps to a status: step 4 to 3, step 2 to 2, step 1 to 1, and
                // any other step to 6.
                if (initListener != null) {
                    if (step == 4) {
                        initListener.status(3, "API version need to be 14 or greater");
                    } else if (step == 2) {
                        initListener.status(2, "Sdk Version 4.6.0 not supported ");
                    } else if (step == 1) {
                        initListener.status(1, "Invalid Api key or merchant info");
                    } else {
                        initListener.status(6, "Internal Error");

                    }
                }
                // Clear the details
                SessionManager.getInstance().setProfile((Profile) null);
                // After the profile is dropped and everything is cleared, a new start needs
                // another initializeSdk call.
                clear();

            }
        }

    }

    /**
     * Checks if is initialized.
     * 
     * @return true, if is initialized
     */
    public final boolean isInitialized() {
        return initialized;
    }

}
