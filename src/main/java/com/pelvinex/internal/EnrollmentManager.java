/*
 * Creates a new consumer account. showFragment resets sign-up scratch state and shows the sign-up
 * screen. lookUpUserName checks whether a user name is taken and, when it is free, records it and
 * advances the flow. enrollUser builds the account request from its arguments plus the first name,
 * last name and email on the settings user, fetches the terms for the chosen locale, attaches
 * their GUIDs and posts the account. lookUpUserName writes its arguments onto that settings user,
 * which enrollUser later reads, so the lookup must come first for the request to pass validation.
 * Outcomes go out as EventBus events or as pushed session states.
 */
package com.pelvinex.internal;

import android.os.Build;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.request.arm.EnrollUserRequest;
import com.pelvinex.checkout.request.arm.UserNameLookUpRequest;
import com.pelvinex.checkout.response.GetTermsAndConditionsResponse;
import com.pelvinex.checkout.response.arm.EnrollUserResponse;
import com.pelvinex.checkout.response.arm.UserNameLookUpResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.SupportedLocale;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EnrollmentManager extends BaseManager {
    static final String TAG = EnrollmentManager.class.getSimpleName();
    private static EnrollmentManager instance = null;

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static EnrollmentManager getInstance() {
        if (instance == null) {
            instance = new EnrollmentManager();
        }
        return instance;
    }

    /**
     * Clears the new billing address, payment instrument, address backups and scroll positions, so
     * a sign-up never starts with leftovers from an earlier card or address flow. The same reset
     * runs again after a successful enrollment. goesBack is passed to the activity when the
     * fragment is added.
     */
    public static void showFragment(String userNameHintText, boolean goesBack) {
        SettingsManager.getInstance().setSignUpFlow(false);


        SettingsManager.getInstance().setNewBillingAddressId(null);
        SettingsManager.getInstance().setNewPaymentInstrument(null);
        SettingsManager.getInstance().setNewAddressBackup(null);
        SettingsManager.getInstance().setBABackup(null);

        SettingsManager.getInstance().updateCardScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPosition(false, null);
        SettingsManager.getInstance().updateAddressScrollPositionForPIFlow(false, null);

        SignUpFragment enrollFrag = SignUpFragment.newInstance(userNameHintText);
        if (VisaActivity.getInstance() != null) {
            VisaActivity
                    .getInstance()
                    .addFragmentToView(enrollFrag, false, goesBack);
        }
        // The fragment is registered as a listener even when no activity exists to show it.
        BaseManager
                .addListener(enrollFrag);
    }

    /**
     * enroll the user with the given data elements.
     * either phone number or email must be provided.
     *
     * @param username  username to use for creating new accounts
     * @param password  password used to secure new accounts
     * @param taxId     tax id, optional
     */
    public final void enrollUser(String username, String password, String taxId, SupportedLocale locale, CountryCode selectedCountry) {
        // userRequest also works as a validity flag. Any failed check sets it to null, and then no
        // network call is made and a generic error CounterHolder is posted instead.
        EnrollUserRequest userRequest = null;

        // if we have all of the values here, create the request object
        String firstName = SettingsManager.getInstance().getVmeUser().getFirstName();
        String lastName = SettingsManager.getInstance().getVmeUser().getLastName();
        String email = SettingsManager.getInstance().getVmeUser().getNotificationsEmailAddress();

        userRequest = new EnrollUserRequest();
        AccountDetails accountDetails = new AccountDetails();

        if (!CheckoutTextUtils.isBlank(username)) {

            // A username that is a valid phone number for the selected country becomes the phone
            // number, paired with the email stored on the settings user. Otherwise a well-formed
            // email becomes the email address. A value that is neither, or a blank one, makes the
            // request invalid.
            if (FieldValidator.validatePhone(username, selectedCountry) == FieldValidator.ValidationResult.NOERROR) {
                accountDetails.setPhoneNumber(username);
                accountDetails.setEmailAddress(email);
            } else if (FieldValidator.isValidEmailFormat(username)) {
                accountDetails.setEmailAddress(username);
            } else {
                userRequest = null;
            }
        } else {
            userRequest = null;
        }

        // Password, first name and last name are checked in that order, and each one must be
        // non-blank.
        if (userRequest != null && !CheckoutTextUtils.isBlank(password)) {

            accountDetails.setPassword(password);

            if (!CheckoutTextUtils.isBlank(firstName)) {
                accountDetails.setFirstName(firstName);
            } else {
                userRequest = null;
            }

            if (userRequest != null && !CheckoutTextUtils.isBlank(lastName)) {
                accountDetails.setLastName(lastName);
            } else {
                userRequest = null;
            }

            if (userRequest != null) {
                // The account country is the locale's country code. The locale string joins the
                // language and country codes with a hyphen, so language "en" and country "US" give
                // "en-US".
                accountDetails.setCountryCode(locale.getCountry().getCode());
                String formattedLocale = locale.getLanguage().getCode() + "-" + locale.getCountry().getCode();
                accountDetails.setLocale(formattedLocale);

                accountDetails.setRole(UserRole.CONSUMER);

                // The tax id is sent only when it is non-empty.
                if (!TextUtils.isEmpty(taxId)) {
                    accountDetails.setTaxId(taxId);
                }

                userRequest.setVuser(accountDetails);
                userRequest.setSessionId(SessionManager.getInstance().getSessionToken());
                userRequest.setRdsContext(createRequest(FlowStep.ENROLLMENT, SessionManager.getInstance().getProfile().getApiKey()));

                DeviceProfile device = new DeviceProfile();
                device.setManufacturerName(Build.MANUFACTURER);
                // The OS name joins "ANDROID" with the SDK level, so API level 28 gives
                // "ANDROID28".
                device.setOsName("ANDROID" + Build.VERSION.SDK_INT);
                device.setWebBrowserName("ANDROID");
                userRequest.setDevice(device);
            }
        } else {
            userRequest = null;
        }

        // A final copy lets the anonymous response handlers below capture the request.
        final EnrollUserRequest enrollUserRequest = userRequest;

        if (enrollUserRequest == null) {
            EventBus.getDefault().post(new CounterHolder(R.string.vco_common_error_somethingWentWrong));
            return;
        }

        // The terms path uses the country's ISO code, getCode(), as the account's country and
        // locale above do.
        ApiRequest<GetTermsAndConditionsResponse> getTermsRequest =
                new ApiRequest.Builder<GetTermsAndConditionsResponse>()
                        .path(String.format("/consumer-api/v1/termsAndConditions/service/vme/country/%s/language/%s", locale.getCountry().getCode(), locale.getLanguage().getCode()))
                        .method(HttpMethod.GET)
                        .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                        .header("content-type", "application/json; charset=UTF-8")
                        .header("Accept", "application/json")
                        .responseClass(GetTermsAndConditionsResponse.class)
                        .param(2, CheckoutConstants.AnalyticsAction.CREATE_ACCOUNT.toString())
                        .param(3, "true")
                        .build();
        // The terms are fetched first so the account request carries the GUID of each terms entry
        // returned for this locale.
        getTermsRequest.send(new ResponseHandler<GetTermsAndConditionsResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetTermsAndConditionsResponse> response) {
                super.onSuccess(response);
                GetTermsAndConditionsResponse respDTO = response.getData();

                //Adding all GUID to UserRequest
                List<GuidRecord> guidList = new ArrayList<>();

                // One GuidRecord is made per terms entry, in the order the response lists them.
                for (TermsEntry tc : respDTO.getTC()) {
                    GuidRecord guid = new GuidRecord();
                    guid.setGuid(tc.getGuid());
                    guidList.add(guid);
                }
                //check if user request Model is null or not
                if (enrollUserRequest != null) {
                    enrollUserRequest.getTermsGUIDs().addAll(guidList);
                }

                // The account POST sends the session token in the X-THMID header. Errors are
                // reported under the create-account action key.
                ApiRequest<EnrollUserResponse> enrollUser =
                        new ApiRequest.Builder<EnrollUserResponse>()
                                .path("/consumer-api/v1/account/ARMGUID")
                                .method(HttpMethod.POST)
                                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                                .header("content-type", "application/json; charset=UTF-8")
                                .header("Accept", "application/json")
                                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                                .jsonBody(enrollUserRequest)
                                .responseClass(EnrollUserResponse.class)
                                .param(2, CheckoutConstants.AnalyticsAction.CREATE_ACCOUNT.toString())
                                .param(3, "true")
                                .param(4, ErrorCodeMapper.createAccountAction)
                                .build();
                enrollUser.send(new ResponseHandler<EnrollUserResponse>() {
                    @Override
                    public void onSuccess(HttpResponse<EnrollUserResponse> response) {
                        super.onSuccess(response);

                        android.support.v4.util.ArrayMap<String, String> temp = new android.support.v4.util.ArrayMap<>();
                        // Elapsed milliseconds since the sign-up screen loaded are cast to int and
                        // then divided by 1000. For example, 45,300 ms gives 45.
                        temp.put("Total time (in seconds) for successful registration", String.valueOf((int) (System.currentTimeMillis() - SettingsManager.getInstance().getTimeOfSignUpScreenLoad()) / 1000));

                        // Repeats the scratch-state reset from showFragment now that the account
                        // exists.
                        SettingsManager.getInstance().setSignUpFlow(false);
                        SettingsManager.getInstance().setNewBillingAddressId(null);
                        SettingsManager.getInstance().setNewPaymentInstrument(null);
                        SettingsManager.getInstance().setNewAddressBackup(null);
                        SettingsManager.getInstance().setBABackup(null);

                        SettingsManager.getInstance().updateCardScrollPosition(false, null);
                        SettingsManager.getInstance().updateAddressScrollPosition(false, null);
                        SettingsManager.getInstance().updateAddressScrollPositionForPIFlow(false, null);

                        // The stored credentials use the request's email address. For a
                        // phone-number username, that is the email taken from the settings user.
                        // They are marked verified, saved to settings, and a StoredSignInEvent is
                        // pushed so the new account signs in with them.
                        SessionPair sessionPair = new SessionPair(enrollUserRequest.getVuser().getEmailAddress(), enrollUserRequest.getVuser().getPassword());
                        // since we have successfully enrolled, the credentials are verified
                        sessionPair.markVerified();
                        // store the enrollment user profile in settings
                        SettingsManager.getInstance().setUserData(sessionPair);
                        // proceed
                        SessionStateMachine.INSTANCE.pushState(new StoredSignInEvent());
                        // After the enrollment campaign event, the user-id tracking dimension is
                        // set to the MD5 hex of the email rather than the address itself.
                        SessionController.getInstance().recordEvent(SessionController.CampaignEventType.ENROLLMENT, "", "");
                        //set user properties
                        EventTracker.getInstance().setDimension(TrackingDimension.HASH_UID, CheckoutTextUtils.md5Hex(enrollUserRequest.getVuser().getEmailAddress()));
                    }

                    @Override
                    public void onError(HttpResponse<EnrollUserResponse> response) {
                        super.onError(response);
                        // The server error is mapped to a message resource by ErrorCodeMapper and
                        // posted as a CounterHolder.
                        EventBus.getDefault().post(new CounterHolder(com.pelvinex.checkout.utils.ErrorCodeMapper.getErrorResId(response)));
                    }
                });
            }

            @Override
            public void onError(HttpResponse<GetTermsAndConditionsResponse> response) {
                super.onError(response);
                // If the terms fail to load, a generic error is posted and the account is never
                // posted.
                EventBus.getDefault().post(new CounterHolder(R.string.vco_common_error_somethingWentWrong));
            }
        });
    }

    /**
     * Looks up whether the user name is already in use. If the user is not known to the system,
     * we can proceed with the enrollment request.
     *
     * @param userName the name we are trying to determine is already in use
     */
    public final void lookUpUserName(String userName, String firstName, String lang) {
        // userName must be non-null. When it equals the user already authenticated, no lookup is
        // made. With intent data present, the flow moves to FixedHolder if a shipping address is
        // required, otherwise to EmptyMessage. Without intent data, a TrailHolder event is posted.
        if (userName.equals(SessionManager.getInstance().getAuthenticatedUser())) {
            if (SettingsManager.getInstance().getIntentData() != null) {
                BaseMessage state = SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired() ?
                        new FixedHolder() :
                        new EmptyMessage();
                SessionStateMachine.INSTANCE.pushState(state);
            } else {
                EventBus.getDefault().post(new TrailHolder());
            }

        } else {
            // Any other name first signs out the current user, so the new lookup does not run
            // under an earlier session.
            AuthManager.getInstance().signOut();
            UserNameLookUpRequest userNameRequestBody = null;

            // The settings user is updated, and the request body built, only when all three
            // arguments are non-empty.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lang)) {
                SettingsManager.getInstance().getVmeUser().setFirstName(firstName);
                SettingsManager.getInstance().getVmeUser().setLastName(lang);
                SettingsManager.getInstance().getVmeUser().setNotificationsEmailAddress(userName);

                userNameRequestBody = new UserNameLookUpRequest();
                userNameRequestBody.setUserName(userName);
                userNameRequestBody.setContext(createRequest(FlowStep.PAY_ENROLL, null));
            }

            // The lookup sends the user name in RATE_LIMITED_HDR and the merchant profile's API
            // key in X-MERCHANT-API-KEY.
            ApiRequest<UserNameLookUpResponse> request =
                    new ApiRequest.Builder<UserNameLookUpResponse>()
                            .path("/consumer-api/v1/lookupUserName")
                            .method(HttpMethod.POST)
                            .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                            .header("content-type", "application/json; charset=UTF-8")
                            .header("Accept", "application/json")
                            .header("X-THMID", SessionManager.getInstance().getSessionToken())
                            .header("RATE_LIMITED_HDR", userName)
                            .header("X-MERCHANT-API-KEY", SessionManager.getInstance().getProfile().getApiKey())
                            .jsonBody(userNameRequestBody)
                            .responseClass(UserNameLookUpResponse.class)
                            .param(3, "true")
                            .build();
            request.send(new ResponseHandler<UserNameLookUpResponse>() {
                @Override
                public void onError(HttpResponse<UserNameLookUpResponse> response) {
                    super.onError(response);
                    EventBus.getDefault().post(new LevelHolder(R.string.vco_common_error_somethingWentWrong));
                }

                @Override
                public void onSuccess(HttpResponse<UserNameLookUpResponse> response) {
                    super.onSuccess(response);
                    UserNameLookUpResponse resp = response.getData();

                    // An empty lookup status posts the generic error LevelHolder.
                    if (!TextUtils.isEmpty(resp.getLookupStatus())) {
                        String status = resp.getLookupStatus();
                        LookupStatus eStatus;
                        try {
                            // A status string with no matching constant falls back to
                            // USERNOTALLOWED. For example, "UNKNOWN" produces the generic
                            // enrollment error.
                            eStatus = LookupStatus.valueOf(status);
                        }catch(IllegalArgumentException e){
                            eStatus = LookupStatus.USERNOTALLOWED;
                        }
                        switch (eStatus) {
                            case PRESENT:
                                // PRESENT pushes a state that carries the user name along with the
                                // "username already present" message.
                                NamedValueDefault thirdState = new NamedValueDefault(userName);
                                thirdState.setMessage(EnrollmentManager.getContext().getResources().getString(R.string.vco_common_error_usernameAlreadyPresent));
                                SessionStateMachine.INSTANCE.pushState(thirdState);
                                break;
                            case NOTPRESENT:
                                // NOTPRESENT resets the fingerprint state and records the name as
                                // the authenticated user. It then posts Marker, followed by
                                // TrailHolder, to continue enrollment.
                                SessionManager sessionManager = SessionManager.getInstance();
                                SessionManager.resetFingerprintState();
                                sessionManager.setAuthenticatedUser(userName);
                                EventBus.getDefault().post(new Marker());
                                EventBus.getDefault().post(new TrailHolder());
                                break;
                            case USERNOTALLOWED:
                                EventBus.getDefault().post(new LevelHolder(R.string.com_pelvinex_checkout_error_enroll_generic));
                                break;
                        }
                    } else {
                        EventBus.getDefault().post(new LevelHolder(R.string.vco_common_error_somethingWentWrong));
                    }
                }
            });
        }
    }

    /**
     * The constant names must match the server's status strings exactly, because valueOf is
     * case-sensitive and any mismatch is treated as USERNOTALLOWED.
     */
    private enum LookupStatus {
        PRESENT,
        NOTPRESENT,
        USERNOTALLOWED
    }
}
