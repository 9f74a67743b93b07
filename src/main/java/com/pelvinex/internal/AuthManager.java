/*
 * Runs the sign-in flow: password, stored-refresh-token and token-renewal logins, the two-factor
 * OTP request and its validation. Each server reply becomes a UI state pushed onto
 * SessionStateMachine or an event posted on the default EventBus. The class is a lazily created
 * singleton registered on that bus, so the two onEvent methods receive TextFlag and StringWrapper
 * posts; clear() unregisters it and drops the instance. login() serves every grant type: it builds
 * form params, picks the endpoint, and one shared handler stores tokens and auth type before
 * branching on the reply status. validateOtp writes terms info into the LoginResponse that an
 * earlier full login left in loginResponse.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.request.arm.RenewAccessTokenRequest;
import com.pelvinex.checkout.response.ErrorResponse;
import com.pelvinex.checkout.response.arm.LoginResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.ReflectiveBootstrap;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;

import de.greenrobot.event.EventBus;

/**
 * Manager Class which handles Login related functionality
 */
public class AuthManager extends BaseManager{
    static final String TAG = AuthManager.class.getSimpleName();
    /**
     * Singleton slot read by getInstance(). clear() sets it to null, and getInstance() also
     * replaces it whenever the held object is no longer registered on the bus.
     */
    private static AuthManager instance;

    /**
     * Set to NORMAL_SIGNIN only in the LOGIN_SUCCESS branch of the login handler; neither
     * signOut() nor clear() resets it.
     */
    public SignInType signInType;
    /**
     * Reply of the last successful non-renewal login, assigned before its status is examined.
     * clear() nulls it, and validateOtp's ACCEPT_NEW_TERMS branch writes the terms info into it,
     * so that branch expects a login to have run on this same instance first.
     */
    private LoginResponse loginResponse;
    /**
     * Fragment created by showLoginResult; it keeps the last one shown and nothing in this class
     * clears it.
     */
    private SignInFragment2 currentFragment;

    /**
     * Reached through the EventBus registration made in getInstance(); passes the holder's text
     * and flag to LoginManager2's OTP verification screen.
     */
    public void onEvent(TextFlag holder){
        LoginManager2.getInstance().showOtpVerification(holder.getText(), holder.isFlag());
    }
    public enum SignInType {NORMAL_SIGNIN,MODEL_SIGN_IN};

    public static void setTouchIdEnabled(boolean enabled) {
        // Forwards the switch to the fingerprint manager singleton; no state here is changed.
        FingerprintAuthManager.getInstance().updateFingerprintAuth(enabled);
    }

    public static void showFragmentForMode(NamedFlag namedFlag) {
        // The fragment is always registered as a listener, even when no activity exists to host
        // it. The two branches differ only in the third argument to addFragmentToView: false when
        // the session is already authenticated, true otherwise.
        SignInFragment3 signInFragment3 = SignInFragment3.newInstance(namedFlag);
        if (SessionManager.getInstance().isAuthenticated()) {
            if (VisaActivity.getInstance() != null){
                VisaActivity.getInstance().addFragmentToView(signInFragment3, true, false);
            }
            addListener(signInFragment3);
        } else {
            if (VisaActivity.getInstance() != null){
                VisaActivity.getInstance().addFragmentToView(signInFragment3, true, true);
            }
            addListener(signInFragment3);
        }
    }

    /**
     * The mode is stored as the started flow before the fragment is created. The fragment is kept
     * in currentFragment.
     */
    public final void showLoginResult(AuthModeHolder mode) {
        SettingsManager.getInstance().setStartedFlow(mode.getMode());
        currentFragment = SignInFragment2.newInstance();
        // Adding the fragment is skipped when no activity instance exists, yet addListener below
        // still runs for it.
        if (VisaActivity.getInstance() != null){
            VisaActivity.getInstance().addFragmentToView(currentFragment, true, false);
        }
        addListener(currentFragment);
    }

    public static void showCardAddress(TokenRequest response) {
        // The session is marked authenticated before the challenge-type screen is built from the
        // request's token, so any check made while that screen opens already sees an authenticated
        // session.
        SessionManager.getInstance().setAuthenticated(true);
        ChallengeTypeFragment fragment2 = ChallengeTypeFragment.newInstance(response.getToken());
        if (VisaActivity.getInstance() != null){
            VisaActivity.getInstance().addFragmentToView(fragment2, true, false);
        }
        addListener(fragment2);
    }


    /**
     * Requests an OTP for the two-factor context key carried by the event, using the same request
     * and error mapping as resendOtp. The two differ only in the flag stored in the LabeledFlag
     * pushed on success.
     */
    public void onEvent(StringWrapper contextKey) {
        final String contextKeyString = contextKey.getText();
        SettingsManager.getInstance().getLocale();
        ServiceRequests.loginChallengeRequest(buildOtpParams(contextKeyString)).send(new ResponseHandler<AuthResult>() {
            @Override
            public void onSuccess(HttpResponse<AuthResult> httpResponse) {
                super.onSuccess(httpResponse);
                AuthResult authResult = (AuthResult) httpResponse.getData();


                if (authResult != null) {
                    // Only status 201 with a body counts as success; a body with any other status,
                    // or no body at all, posts the generic error message.
                    if (httpResponse.getStatusCode() == 201) {
                        // The issued access_token and expires_in go to SessionManager through
                        // setRefreshToken; the later OTP validation reads the access token for its
                        // Bearer header.
                        SessionManager.getInstance().setRefreshToken(authResult.access_token, authResult.expires_in);
                        // The condition is the constant false, so the second branch always runs
                        // and the pushed LabeledFlag carries the context key with true.
                        LabeledFlag labeledFlag = false ? new LabeledFlag(contextKeyString, false) : new LabeledFlag
                                (contextKeyString, true);
                        SessionStateMachine.INSTANCE.pushState(labeledFlag);
                    } else {
                        new StringBuilder("Unknown Login Status received from back end services : " + authResult);
                        EventBus.getDefault().post(new IntWrapper((R.string.vco_common_error_generic)));
                    }
                } else {
                    new StringBuilder("Unknown Login Status received from back end services : " + authResult);
                    EventBus.getDefault().post(new IntWrapper(R.string.vco_common_error_generic));
                }
            }

            @Override
            public void onError(HttpResponse<AuthResult> httpResponse) {
                super.onError(httpResponse);
                // Only the location of the first error detail is inspected; when there is no error
                // body or its details list is empty, nothing is pushed or posted.
                if ((httpResponse.getErrorResponse() != null) && (httpResponse.getErrorResponse().getDetails() != null) && (httpResponse.getErrorResponse().getDetails().size() > 0)) {
                    String errorLocation = httpResponse.getErrorResponse().getDetails().get(0).location;
                    // Matching ignores case, so "vmg-00209" behaves like "VMG-00209". These three
                    // locations push a RetryConfig holding the mapped message. Any other location
                    // posts that message as an IntWrapper instead.
                    if ("VMG-00208".equalsIgnoreCase(errorLocation) ||
                            "VMG-00209".equalsIgnoreCase(errorLocation) || "VMG-00289".equalsIgnoreCase(errorLocation)) {
                        SessionStateMachine.INSTANCE.pushState(new RetryConfig(false, ErrorCodeMapper.getErrorResId(httpResponse)));
                    } else {
                        EventBus.getDefault().post(new IntWrapper(ErrorCodeMapper.getErrorResId(httpResponse)));
                    }
                }
            }
        });
    }

    /**
     * Re-sends the OTP challenge for an existing context key. The request, status check and error
     * mapping match onEvent(StringWrapper).
     */
    public final void resendOtp(final String contextKey) {
        SettingsManager.getInstance().getLocale();
        ServiceRequests.loginChallengeRequest(buildOtpParams(contextKey)).send(new ResponseHandler<AuthResult>() {
            @Override
            public void onSuccess(HttpResponse<AuthResult> httpResponse) {
                super.onSuccess(httpResponse);
                AuthResult authResult = (AuthResult) httpResponse.getData();


                if (authResult != null) {
                    if (httpResponse.getStatusCode() == 201) {
                        SessionManager.getInstance().setRefreshToken(authResult.access_token, authResult.expires_in);
                        // The condition is the constant true, so the first branch always runs: the
                        // pushed LabeledFlag carries the key with false, where onEvent pushes it
                        // with true.
                        LabeledFlag state = true ? new LabeledFlag(contextKey, false) : new LabeledFlag(contextKey, true);
                        SessionStateMachine.INSTANCE.pushState(state);
                    } else {
                        new StringBuilder("Unknown Login Status received from back end services : " + authResult);
                        EventBus.getDefault().post(new IntWrapper((R.string.vco_common_error_generic)));
                    }
                } else {
                    new StringBuilder("Unknown Login Status received from back end services : " + authResult);
                    EventBus.getDefault().post(new IntWrapper(R.string.vco_common_error_generic));
                }
            }

            @Override
            public void onError(HttpResponse<AuthResult> httpResponse) {
                super.onError(httpResponse);
                if ((httpResponse.getErrorResponse() != null) && (httpResponse.getErrorResponse().getDetails() != null) && (httpResponse.getErrorResponse().getDetails().size() > 0)) {
                    String errorLocation = httpResponse.getErrorResponse().getDetails().get(0).location;
                    if ("VMG-00208".equalsIgnoreCase(errorLocation) ||
                            "VMG-00209".equalsIgnoreCase(errorLocation) || "VMG-00289".equalsIgnoreCase(errorLocation)) {
                        SessionStateMachine.INSTANCE.pushState(new RetryConfig(false, ErrorCodeMapper.getErrorResId(httpResponse)));
                    } else {
                        EventBus.getDefault().post(new IntWrapper(ErrorCodeMapper.getErrorResId(httpResponse)));
                    }
                }
            }
        });
    }

    /**
     * Builds the form fields for the OTP challenge request. The fields are a fixed grant type, the
     * short-OTP type, the caller's context key and email delivery, plus a JSON "context" field.
     * That field serialises the RequestContext from createRequest(FlowStep.LOGIN, null) with its
     * sub type set to OTPAttempt.
     */
    private static android.support.v4.util.ArrayMap<String, String> buildOtpParams(String contextKey) {
        android.support.v4.util.ArrayMap<String, String> params = new android.support.v4.util.ArrayMap<String, String>();
        Gson gson = new Gson();

        params.put("grant_type", "two_factor_auth_challenge");
        params.put("2faType", "OTP_SHORT");
        params.put("2faContextKey", contextKey);
        params.put("deliveryType", "EMAIL");

        RequestContext context = createRequest(FlowStep.LOGIN,null);
        context.setEventSubType(ContextAction.OTPAttempt);
        params.put("context", gson.toJson(context));


        return params;
    }

    // Maps the error location of a failed OTP validation to the matching UI state
    private static void handleOtpValidationError(HttpResponse httpResponse, String errorLocation) {
        // Locations are matched ignoring case. "VMG-00208" and "VMG-00209" push a RetryConfig,
        // "VMG-00214" posts the mapped message, and "VMG-00218" pushes EnabledEvent(false). Any
        // other value, "VMG-00289" or null included, produces no state and no event.
        if (!"VMG-00208".equalsIgnoreCase(errorLocation) && !"VMG-00209".equalsIgnoreCase(errorLocation)) {
            if ("VMG-00214".equalsIgnoreCase(errorLocation)) {
                EventBus.getDefault().post(new IntWrapper(ErrorCodeMapper.getErrorResId(httpResponse)));
            } else if ("VMG-00218".equalsIgnoreCase(errorLocation)) {
                SessionStateMachine.INSTANCE.pushState(new EnabledEvent(false));
            }
        } else {
            SessionStateMachine.INSTANCE.pushState(new RetryConfig(false, ErrorCodeMapper.getErrorResId(httpResponse)));
        }
    }

    /**
     * Validates the code the user typed against the two-factor context key. The reply is routed to
     * terms acceptance, the error mapping, or completion.
     */
    public final void validateOtp(String contextKey, String otp) {
        TwoFactorAuthRequest request = new TwoFactorAuthRequest();
        request.setGrantType("two_factor_auth");
        request.setContextKey(contextKey);
        request.setTwoFactorType("OTP_SHORT");
        request.setOtp(otp);
        // The context is tagged OTPValidate, where the challenge request built by buildOtpParams
        // uses OTPAttempt.
        RequestContext context = createRequest(FlowStep.LOGIN, null);
        context.setEventSubType(ContextAction.OTPValidate);
        request.setContext(context);

        ApiRequest.Builder builder = new ApiRequest.Builder<>();
        // Header values are read from SessionManager when the builder runs. The Bearer token is
        // therefore the access token stored by the preceding challenge or login reply.
        builder.path("/apps/vxo-mobile/oauth2/token/2fa").method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("Accept", "application/json")
                .header("content-type", "application/json; charset=UTF-8")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .header("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                .jsonBody(request)
                .responseClass(OtpValidationResponse.class)
                .param(2, CheckoutConstants.AnalyticsAction.GENERATE_LOGIN_CHALLENGE_OTP.toString())
                .param(3, "true")
                .param(4, ErrorCodeMapper.verifyOtpAction);

        // Captured so the handler updates this instance's loginResponse even if getInstance() has
        // since replaced the singleton.
        final AuthManager authManager = this;

        builder.build().send(new ResponseHandler<OtpValidationResponse>() {
            @Override
            public void onSuccess(HttpResponse<OtpValidationResponse> httpResponse) {
                super.onSuccess(httpResponse);
                OtpValidationResponse result = httpResponse.getData();

                if (result != null) {
                    // The new access token is stored before the status is checked. A non-empty
                    // refresh token is also handed to storeEncryptedTokens, and the auth type
                    // becomes OAUTH_LOGIN_WITH_PASSWORD.
                    SessionManager.getInstance().setRefreshToken(result.getAccessToken(), result.getExpiresIn());
                    if (result.getRefreshToken() != null && result.getRefreshToken().length() > 0) {
                        SessionManager.getInstance().storeEncryptedTokens(result.getRefreshToken());
                        SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD);
                    }
                    // Status is compared as a string with the ResultCode names. ACCEPT_NEW_TERMS
                    // shows the terms list, and FAILURE routes the body's error location through
                    // handleOtpValidationError. Every other value, null included, posts
                    // TrailHolder.
                    if (result.getStatus() != null && result.getStatus().equals(AuthResult.ResultCode.ACCEPT_NEW_TERMS.toString())) {
                        authManager.loginResponse.setTncEntryInfo(result.getTncEntryInfo());
                        ItemListState stateList = new ItemListState(result.getTncEntryInfo());
                        SessionStateMachine.INSTANCE.pushState(stateList);
                        // The same terms state object is both pushed onto the state machine and
                        // posted on the bus.
                        EventBus.getDefault().post(stateList);
                    } else if (result.getStatus() != null && result.getStatus().equals(AuthResult.ResultCode.FAILURE.toString())) {
                        handleOtpValidationError(httpResponse, result.getErrorLocation());
                    } else {
                        EventBus.getDefault().post(new TrailHolder());
                    }
                } else {
                    new StringBuilder("Unknown Login Status received from back end services : " + result);
                    EventBus.getDefault().post(new IntWrapper(R.string.vco_common_error_generic));
                }
            }

            @Override
            public void onError(HttpResponse<OtpValidationResponse> httpResponse) {
                super.onError(httpResponse);
                // HTTP-level failures go through the same location mapping as a FAILURE body,
                // using the first error detail; without details nothing happens.
                if ((httpResponse.getErrorResponse() != null) && (httpResponse.getErrorResponse().getDetails() != null) && (httpResponse.getErrorResponse().getDetails().size() > 0)) {
                    handleOtpValidationError(httpResponse, httpResponse.getErrorResponse().getDetails().get(0).location);
                }
            }
        });
    }

    public final LoginResponse getLoginResponse() {
        // Null until a non-renewal login succeeds, and again after clear().
        return loginResponse;
    }

    public final void loginWithRefreshToken(String refreshToken) {
        // The argument travels as login's username. The request itself uses the token read back
        // from preferences. This value is what setAuthenticatedUser, the hashed-UID dimension and
        // any TextHolder receive on success.
        login(GrantType.REFRESH_TOKEN, refreshToken, null);
    }

    /**
     * Single entry for every grant type. It builds params for the grant, then sends to one of
     * three endpoints. On success it stores tokens and auth type and, except for renewals, records
     * the user and branches on the reply status. On failure it shows or posts a dialog chosen by
     * error location.
     */
    private void login(final GrantType grantType, final String username, String password) {
        // The stored encrypted refresh token entry is blanked in SettingsManager's preferences
        // before anything else. A successful reply that carries a new refresh token passes it to
        // storeEncryptedTokens.
        SettingsManager.getInstance().getPreference().putString("vco_encrypted_refresh_token", "");

        android.support.v4.util.ArrayMap params;
        if (grantType == GrantType.PASSWORD) {
            // Password sign-in sends the credentials and tags the session's sign-in-type dimension
            // with the password label.
            params = buildLoginParams(getContext(), username, password, grantType, null);

            EventTracker.getInstance();
            EventTracker.setDimension(TrackingDimension.SIGN_IN_TYPE, CheckoutConstants.AuthMethod.PASSWORD.getLabel());

        } else if (grantType == GrantType.RENEWAL_ACCESS_TOKEN) {
            // Blank strings fail the isBlank checks, so no username or password key is added. The
            // auth type is set before the request is sent.
            params = buildLoginParams(getContext(), "", "", grantType, null);
            SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD);
        } else {
            EventTracker.getInstance();
            EventTracker.setDimension(TrackingDimension.SIGN_IN_TYPE, CheckoutConstants.AuthMethod.TOUCHID.getLabel());

            // Both refresh-token grants need the token stored on the device. When none can be
            // read, a sign-in failure dialog is posted and the method returns before any request
            // is sent.
            String refreshToken = readStoredRefreshToken();
            if (android.text.TextUtils.isEmpty(refreshToken)) {
                EventBus.getDefault().post(new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                        .vco_common_alert_signinFailureTitle, DialogType.SIGNIN_FAILURE));
                return;
            }
            params = buildLoginParams(getContext(), null, null, grantType, refreshToken);
        }

        final AuthManager authManager = this;

        ResponseHandler<LoginResponse> loginResponseHandler = new ResponseHandler<LoginResponse>() {
            @Override
            public void onSuccess(HttpResponse<LoginResponse> httpResponse) {
                super.onSuccess(httpResponse);
                // The current access token is cleared before the reply's access_token is stored
                // through setRefreshToken.
                SessionManager.getInstance().setAccessToken((String) null);
                LoginResponse loginResponse = httpResponse.getData();

                // The grant decides the recorded auth type: PASSWORD and RENEWAL_ACCESS_TOKEN give
                // OAUTH_LOGIN_WITH_PASSWORD, the refresh-token grants give OAUTH_LOGIN_WITH_FP.
                // renewAccessToken later chooses its grant from this value.
                if (grantType == GrantType.PASSWORD || grantType == GrantType.RENEWAL_ACCESS_TOKEN) {
                    SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD);
                } else {
                    SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP);
                }

                SessionManager.getInstance().setRefreshToken(loginResponse.access_token, loginResponse.expires_in);
                // The device id from the reply is saved under "vco_deviceId" for every successful
                // grant, renewals included.
                PreferenceStore.getInstance().putString("vco_deviceId", loginResponse.deviceID);

                String refreshToken = loginResponse.refresh_token;
                if (refreshToken != null && refreshToken.length() > 0) {
                    SessionManager.getInstance().storeEncryptedTokens(refreshToken);
                }
                // Renewals stop once tokens are stored: no user is recorded, no event is posted,
                // and the held loginResponse is not replaced.
                if (grantType == GrantType.RENEWAL_ACCESS_TOKEN || grantType == GrantType.RENEWAL_ACCESS_TOKEN_WITH_REFRESH_TOKEN) {
                    return;
                }

                SessionManager.getInstance().setAuthenticatedUser(username);

                // Marker is posted before the status is examined, so listeners receive it on every
                // non-renewal success, including challenges and unknown statuses.
                EventBus.getDefault().post(new Marker());


                // Assigned before the switch, so validateOtp can later add terms info to this
                // reply.
                authManager.loginResponse = loginResponse;
                new StringBuilder("LoginType==" + SettingsManager.getInstance().getAuthType());

                BaseMessage token = null;
                if (authManager.loginResponse.getStatus() != null) {

                    EventTracker.getInstance();
                    // The dimension carries the MD5 hex of username, never the raw value.
                    EventTracker.setDimension(TrackingDimension.HASH_UID, CheckoutTextUtils.md5Hex(username));

                    switch (authManager.loginResponse.getStatus()) {
                        case LOGIN_SUCCESS:
                            authManager.signInType = SignInType.NORMAL_SIGNIN;
                            SettingsManager.getInstance().setSignedUser(true);

                            // With no started flow (FlowAction.NONE) the sign-in completes through
                            // TrailHolder. Otherwise IntentManager moves on to the next screen of
                            // the flow stored by showLoginResult.
                            if (SettingsManager.getInstance().getStartedFlow() == FlowAction.NONE) {
                                EventBus.getDefault().post(new TrailHolder());
                            } else {
                                IntentManager.getInstance();
                                IntentManager.showNextScreen();
                            }

                            EventTracker.getInstance();
                            EventTracker.setDimension(TrackingDimension.LOGIN_STATUS, CheckoutConstants.CustomerType.EXISTING.getLabel());
                            // Records a login campaign event with empty extra fields once per
                            // successful sign-in.
                            SessionController.getInstance().recordEvent(SessionController.CampaignEventType.LOGIN, "", "");
                            break;
                        case ACCEPT_NEW_TERMS:
                            // Handle TNC stage
                            ItemListState stateList;

                            // The terms entries come from the reply held in loginResponse; the
                            // state is both pushed and posted.
                            stateList = new ItemListState(authManager.loginResponse.getTncEntryInfo());
                            SessionStateMachine.INSTANCE.pushState(stateList);
                            EventBus.getDefault().post(stateList);

                            break;
                        case CHALLENGE:
                            // Handle OTP stage
                            String scopes = loginResponse.getScope();

                            // An empty or null scope ends the CHALLENGE branch with nothing pushed
                            // or posted.
                            if (!android.text.TextUtils.isEmpty(scopes)) {
                                String[] scopeList = scopes.split(" ");
                                if (scopeList.length == 1) {
                                    if (scopeList[0].endsWith("/apps/vxo-mobile/oauth2/token/2fa")) {
                                        AuthState authState;
                                        authState = new AuthState(loginResponse.getChallengeInfo());
                                        token = authState;

                                        SessionStateMachine.INSTANCE.pushState(authState);
                                        EventBus.getDefault().post(authState);

                                        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.CONFIRM_ACCOUNT_DETAILS);

                                    } else if (scopeList[0].endsWith("/apps/vxo-mobile/oauth2/token/2fa/challenge")) {
                                        TextHolder holder;
                                        holder = new TextHolder();
                                        token = holder;
                                        holder.setValue(username);
                                        SessionStateMachine.INSTANCE.pushState(holder);
                                        EventBus.getDefault().post(holder);
                                        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.RECEIVE_VERIFICATION_CODE);
                                    }
                                } else {
                                    // Several scopes: card address verification is required
                                    token = new TokenRequest(TokenRequest.TokenRequestType.CARD_ADDRESS_DETAILS, username);
                                    // Only the several-scope branch posts its token here; the
                                    // single-scope branches posted theirs above.
                                    EventBus.getDefault().post(token);
                                }
                                // For the single-scope cases this pushes the same state a second
                                // time; for several scopes it is the only push.
                                SessionStateMachine.INSTANCE.pushState(token);
                            }
                            break;
                        default:
                            new StringBuilder("Unknown Login Status received from back end services : " + loginResponse);
                            // Any other status shows the generic sign-in failure dialog, as a null
                            // status does below.
                            EventBus.getDefault().post(new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                                    .vco_common_alert_signinFailureTitle, DialogType.SIGNIN_FAILURE));
                    }
                } else {
                    new StringBuilder("Unknown Login Status received from back end services : " + loginResponse);
                    EventBus.getDefault().post(new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                            .vco_common_alert_signinFailureTitle, DialogType.SIGNIN_FAILURE));
                }
            }

            @Override
            public void onError(HttpResponse<LoginResponse> httpResponse) {
                super.onError(httpResponse);

                String errorLocation = null;
                ErrorInfo errorInfo;

                if (grantType == GrantType.RENEWAL_ACCESS_TOKEN || grantType == GrantType
                        .RENEWAL_ACCESS_TOKEN_WITH_REFRESH_TOKEN) {
                    // Renewal errors are not handled
                    return;
                }
                // Only the first error detail's location is read. A known location picks a
                // specific message, title and dialog type. An unknown non-blank location gives the
                // generic message with DialogType.UNKNOWN. A missing body, missing details or
                // blank location gives SIGNIN_FAILURE.
                ErrorResponse error = httpResponse.getErrorResponse();

                if (error != null) {
                    if (error.getDetails() != null && error.getDetails().size() > 0) {
                        errorLocation = error.getDetails().get(0).location;
                    }
                    if (!CheckoutTextUtils.isBlank(errorLocation)) {

                        // Comparisons ignore case; for example "vmg-00201" selects the
                        // reset-password message with ACCOUNT_LOCKED_TEMP.
                        if ("VMG-00215".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_common_error_signinLoginFailed, R.string.vco_login_label_forgot_pwd_ques, DialogType.SIGNIN_FAILURE);
                        } else if ("VMG-00216".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_forgot_pwd_info, R.string
                                    .vco_login_label_forgot_pwd_ques, DialogType.SIGNIN_FAILURE);
                        } else if ("VMG-00201".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_reset_pwd_info, R.string
                                    .vco_login_label_reset_your_pwd, DialogType.ACCOUNT_LOCKED_TEMP);
                        } else if ("VMG-00202".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_cust_support_help, R.string
                                    .vco_login_label_reset_your_pwd, DialogType.ACCOUNT_LOCKED_PERM);
                        } else if ("VMG-00203".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_cust_support_help, R.string
                                    .vco_login_label_contact_cust_support, DialogType.ACCOUNT_LOCKED_PERM);
                        } else if ("VMG-00204".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_cust_support_help, R.string
                                    .vco_login_label_contact_cust_support, DialogType.ACCOUNT_LOCKED_PERM);
                        } else if ("VMG-00205".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_cust_support_help, R.string
                                    .vco_login_label_contact_cust_support, DialogType.ACCOUNT_LOCKED_PERM);
                        } else if ("VMG-00209".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_login_label_device_lock, R.string
                                    .vco_login_label_device_lock, DialogType.ACCOUNT_LOCKED_PERM);
                        } else if ("VMG-00299".equalsIgnoreCase(errorLocation)) {
                            errorInfo = new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                                    .vco_login_label_contact_cust_support, DialogType.ACCOUNT_LOCKED_PERM);
                        }
                        else {
                            errorInfo = new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                                    .vco_common_alert_signinFailureTitle, DialogType.UNKNOWN);
                        }
                    } else {
                        errorInfo = new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                                .vco_common_alert_signinFailureTitle, DialogType.SIGNIN_FAILURE);
                    }
                } else {
                    errorInfo = new ErrorInfo(0, R.string.vco_common_error_generic, R.string
                            .vco_common_alert_signinFailureTitle, DialogType.SIGNIN_FAILURE);
                }

                // A failed stored-token sign-in opens a SignInFragment carrying the error, added
                // with false and true as flags; PASSWORD and any other grant reaching here post
                // the ErrorInfo instead.
                if (grantType == GrantType.REFRESH_TOKEN) {
                    SignInFragment fragmentSignin = SignInFragment.newInstance(errorInfo);
                    if (VisaActivity.getInstance() != null){
                        VisaActivity.getInstance().addFragmentToView(fragmentSignin, false, true);
                    }
                    addListener(fragmentSignin);
                } else {
                    EventBus.getDefault().post(errorInfo);
                }

            }
        };


        // Send request to either refresh token or login end point depending on the login type.
        if (grantType == GrantType.REFRESH_TOKEN || grantType == GrantType.RENEWAL_ACCESS_TOKEN_WITH_REFRESH_TOKEN) {
            // Both refresh-token grants go to the device login endpoint with params holding the
            // stored token.
            ServiceRequests.deviceLoginRequest(params).send(loginResponseHandler);
        } else if (grantType == GrantType.RENEWAL_ACCESS_TOKEN) {
            // This grant ignores the params built above and sends the JSON RenewAccessTokenRequest
            // from buildRenewTokenRequest.
            ServiceRequests.renewTokenRequest(buildRenewTokenRequest()).send(loginResponseHandler);
        } else {
            ServiceRequests.loginRequest(params).send(loginResponseHandler);
        }
    }

    /**
     * Always sets grant_type, a JSON "context" and a JSON "deviceInfo". Username, password and
     * refresh_token are added only when non-blank or non-empty. For example, REFRESH_TOKEN with
     * null credentials yields grant_type, context, refresh_token and deviceInfo.
     */
    private static android.support.v4.util.ArrayMap buildLoginParams(Context context, String username, String password, GrantType grantType,
                                        String refreshToken) {
        android.support.v4.util.ArrayMap params = new android.support.v4.util.ArrayMap();
        params.put("grant_type", grantType.toString());

        if (!CheckoutTextUtils.isBlank(username)) {
            params.put("username", username);
        }
        if (!CheckoutTextUtils.isBlank(password)) {
            params.put("password", password);
        }

        RequestContext requestContext = new RequestContext();
        requestContext.setContext(FlowStep.LOGIN);
        requestContext.setSubContext(ClientType.MOBILE_SDK);
        requestContext.setChannel(ChannelType.MobileSdk);
        requestContext.setEventSource(ProfileType.LightboxTW);
        requestContext.setEventSubType(ContextAction.Touch);
        // The session token doubles as the context's DFP session id, the same value validateOtp
        // sends as the X-THMID header.
        requestContext.setDfpSessionId(SessionManager.getInstance().getSessionToken());

        Gson gson = new Gson();
        params.put("context", gson.toJson(requestContext));

        if (!android.text.TextUtils.isEmpty(refreshToken)) {
            params.put("refresh_token", refreshToken);
        }

        ClientDeviceInfo deviceInfo = new ClientDeviceInfo(context);
        String deviceInfoStr = gson.toJson(deviceInfo);
        params.put("deviceInfo", deviceInfoStr);
        return params;
    }

    private static String readStoredRefreshToken() {
        try {
            String token = null;
            String tokenStr = PreferenceStore.getInstance().getString("vco_encrypted_refresh_token", "");
            if (tokenStr != null && tokenStr.length() != 0) {
                String credentials = PreferenceStore.getInstance().getString("vco_encrypted_key", "");
                if (credentials != null && credentials.length() != 0) {
                    Context appContext = getContext();
                    Object key;
                    try {
                        key = ReflectiveBootstrap.loadClass(decryptString((byte) 0, (short) 0, (short) 0))
                                .getMethod("\u02cb", String.class, Context.class).invoke(null, credentials, appContext);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    try {
                        token = (String) ReflectiveBootstrap.loadClass(decryptString((byte) 0, (short) 0, (short) 0))
                                .getMethod("\u02cb", String.class, String.class).invoke(null, tokenStr, key);
                    } catch (Throwable e) {
                        try {
                            throw e.getCause();
                        } catch (Exception decryptError) {
                            token = null;
                        }
                    }
                }
            }
            return token;
        } catch (Throwable thrown) {
            // Checked throwables leave through rethrow, so the method needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Marks the user as signed in, then pushes a TextFlagDefault. email is null when tested, so
     * the else branch runs and the holder carries null text, false and no message.
     */
    public static void startPasswordlessLogin() {
        SettingsManager.getInstance().setSignedUser(true);

        String email = null;
        TextFlagDefault defaultHolder = null;

        if (!android.text.TextUtils.isEmpty(email)) {
            defaultHolder = new TextFlagDefault(email, false);
            defaultHolder.setMessage(email);
        } else {
            defaultHolder = new TextFlagDefault(email, false);
        }
        SessionStateMachine.INSTANCE.pushState(defaultHolder);
    }

    /**
     * The recorded auth type picks the grant. OAUTH_LOGIN_WITH_FP renews through device login with
     * the stored refresh token; any other value uses the renew-token endpoint. Both stop after
     * storing the new tokens.
     */
    public final void renewAccessToken() {
        SettingsManager.AuthType authType = SettingsManager.getInstance().getAuthType();
        if (authType == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
            login(GrantType.RENEWAL_ACCESS_TOKEN_WITH_REFRESH_TOKEN, null, null);
        } else {
            login(GrantType.RENEWAL_ACCESS_TOKEN, null, null);
        }
    }

    /**
     * Holds only the renewal grant type and the device info serialised to a JSON string.
     */
    private static RenewAccessTokenRequest buildRenewTokenRequest() {
        Gson gson = null;
        RenewAccessTokenRequest request = new RenewAccessTokenRequest();
        request.setGrantType(GrantType.RENEWAL_ACCESS_TOKEN);
        gson = new Gson();
        ClientDeviceInfo deviceInfo = new ClientDeviceInfo(getContext());
        String entityString = gson.toJson(deviceInfo);
        request.setDeviceInfo(entityString.toString());
        return request;
    }

    @Override
    public final void clear() {
        // Dropping the reply and unregistering means the next getInstance() builds and registers a
        // new instance; signInType and currentFragment are left as they were.
        loginResponse = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    public static void signInWithStoredCredentials() {
        // The stored pair's first value is sent as username and its second as password, through
        // the PASSWORD grant.
        SessionPair data = SettingsManager.getInstance().getUserData();
        AuthManager auth = AuthManager.getInstance();
        auth.login(GrantType.PASSWORD, data.getFirst(), data.getSecond());
    }

    public static void signOut() {
        //setting startflow action to default on sign out call
        SettingsManager.getInstance().setStartedFlow(FlowAction.NONE);
        SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.UN_AUTHORIZED);
        SettingsManager.getInstance().setSignedUser(false);
    }

    /**
     * Sign In with username and password.
     */
    public final void loginWithPassword(final String username, String password) {
        login(GrantType.PASSWORD, username, password);
    }

    public static AuthManager getInstance() {
        // A new instance is also built when the held one has been unregistered, so events always
        // reach a registered object.
        if (instance == null || !EventBus.getDefault().isRegistered(instance)) {
            instance = new AuthManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /**
     * Byte table read by decryptString, filled by the static initializer below when the class
     * loads.
     */
    private static byte[] encryptedBytes = null;
    private static int keySeed;
    private static void initEncryptedBytes() {
        encryptedBytes = new byte[] {53,
                (byte) 170,
                (byte) 6,
                (byte) 219,
                (byte) 245,
                (byte) 3,
                (byte) 64,
                (byte) 185,
                (byte) 14,
                (byte) 247,
                (byte) 19,
                (byte) 52,
                (byte) 204,
                (byte) 252,
                (byte) 4,
                (byte) 3,
                (byte) 249,
                (byte) 253,
                (byte) 251,
                (byte) 2,
                (byte) 71,
                (byte) 186,
                (byte) 2,
                (byte) 12,
                (byte) 254,
                (byte) 250,
                (byte) 70,
                (byte) 186
        };
        keySeed = 230;
    }
    static {
        // Runs at class load, so the table is filled before readStoredRefreshToken can call
        // decryptString.
        initEncryptedBytes();
    }

    // Decodes an obfuscated string from encryptedBytes
    private static String decryptString(byte startIdx, short key, short length) {
        // The cursor starts at startIdx*3+4 and the output length is 25-length*3. The first byte
        // is key*2+99, and each following byte is the previous one minus the table byte at the
        // cursor, plus one. For the (0, 0, 0) call in this file the cursor starts at 4 and 25
        // bytes are produced.
        int cursor = startIdx * 3 + 4;
        int size = 25 - length * 3;
        int value = key * 2 + 99;
        byte[] table = encryptedBytes;
        byte[] buffer = new byte[size];
        int i;
        if (table == null) {
            value = -value + cursor + 1;
            cursor++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            int offset = i + 1;
            buffer[i] = (byte) value;
            if (offset == size) {
                // The hibyte constructor with 0 turns each byte into the char of its unsigned
                // value, so no charset is involved.
                return new String(buffer, 0);
            }
            value = -table[cursor] + value + 1;
            cursor++;
            i = offset;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, leaves unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
