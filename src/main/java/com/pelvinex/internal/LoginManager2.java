/*
 * Drives the forgot-password and one-time-code screens and the requests behind them. Each show
 * method builds a fragment whose arguments carry the user id under a key rebuilt by decodeString,
 * hands it to VisaActivity when one exists, and registers it as a listener. The singleton is
 * registered on the default EventBus: KeyValueEvent sends the token verification, TokenEvent and
 * LabelEvent request a reset code, and resetPassword submits the new password. Responses become
 * SessionStateMachine states or error events on EventBus. A successful reset-code request stores
 * the user id that the current-user screens later read from SettingsManager.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.request.arm.CreateNewPasswordRequest;
import com.pelvinex.checkout.request.arm.UserLostPasswordRequest;
import com.pelvinex.checkout.response.arm.LoginResponse;
import com.pelvinex.checkout.response.arm.UserLostPasswordResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

public class LoginManager2 extends BaseManager {

    /**
     * Filled by initKey from the static initializer, so it is set before any method can call
     * decodeString.
     */
    private static byte[] encodedBytes = null;
    private static LoginManager2 instance = null;
    /**
     * Written by every instance show method before it builds its bundle; the static show methods
     * and resetPassword do not touch it.
     */
    private volatile String userEmail;
    private static int mult;

    public static LoginManager2 getInstance() {

        // A new instance is also made when the old one is no longer registered on the EventBus, so
        // an unregistered manager is replaced by a fresh, registered one rather than reused
        // without subscriptions.
        if (instance == null || !EventBus.getDefault().isRegistered(instance)) {
            instance = new LoginManager2();
            EventBus.getDefault().register(instance);
        }

        return instance;
    }

    public final void showOtpVerification(String userId, boolean isSignInModel) {
        this.userEmail = userId;
        ForgotPasswordCollectUserIdFragment forgotPasswordCollectUserIdFragment = new ForgotPasswordCollectUserIdFragment();
        Bundle bundle = new Bundle();
        // The key is rebuilt on every call and interned, so all bundles share one canonical
        // six-character key string.
        bundle.putString(decodeString().intern(), userId);
        int parity = (LoginManager2.mult + 71) % 2;
        // Both branches build the same arguments. Only the third addFragmentToView argument
        // differs: it is true when no user is authenticated and false otherwise.
        switch (!SessionManager.getInstance().isAuthenticated() ? 1 : 0) {
            case 1:
                bundle.putBoolean("isSignInModel", isSignInModel);
                forgotPasswordCollectUserIdFragment.setArguments(bundle);
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance().addFragmentToView(forgotPasswordCollectUserIdFragment, true, true);
                }

                this.addListener(forgotPasswordCollectUserIdFragment);
                return;
            default:
                bundle.putBoolean("isSignInModel", isSignInModel);
                forgotPasswordCollectUserIdFragment.setArguments(bundle);
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance().addFragmentToView(forgotPasswordCollectUserIdFragment, true, false);
                }

                this.addListener(forgotPasswordCollectUserIdFragment);
        }
    }

    public final void showResendConfirmation(boolean z) {
        // Unlike showOtpVerification, the id comes from the current OTP user saved by a successful
        // reset-code request, not from the caller.
        this.userEmail = SettingsManager.getInstance().getCurrentOTPUserId();
        ForgotPasswordCollectCodeFragment forgotPasswordCollectCodeFragment = new ForgotPasswordCollectCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decodeString().intern(), this.userEmail);
        bundle.putBoolean("showResendConfirmation", z);
        forgotPasswordCollectCodeFragment.setArguments(bundle);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(forgotPasswordCollectCodeFragment, true, false);
        }

        this.addListener(forgotPasswordCollectCodeFragment);
    }

    /**
     * Same shape as showResendConfirmation, but the id comes from the caller, and a
     * CodeNotSentFragment is shown with an isForgotPassword flag.
     */
    public final void showForgotPassword(String userId, boolean isForgotPassword) {
        this.userEmail = userId;
        CodeNotSentFragment codeNotSentFragment = new CodeNotSentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForgotPassword", isForgotPassword);
        bundle.putString(decodeString().intern(), this.userEmail);
        codeNotSentFragment.setArguments(bundle);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(codeNotSentFragment, true, false);
        }

        this.addListener(codeNotSentFragment);
    }

    public final void showForgotPasswordForCurrentUser(boolean isForgotPassword) {
        // Reads the id the same way as showResendConfirmation, so the bundle carries whatever
        // SettingsManager currently returns.
        this.userEmail = SettingsManager.getInstance().getCurrentOTPUserId();
        OtpExpiredFragment otpExpiredFragment = new OtpExpiredFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForgotPassword", isForgotPassword);
        bundle.putString(decodeString().intern(), this.userEmail);
        otpExpiredFragment.setArguments(bundle);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(otpExpiredFragment, true, false);
        }

        this.addListener(otpExpiredFragment);
    }

    public void onEvent(final KeyValueEvent event) {
        // The event key is sent as the user name and its value as the activation token; on SUCCESS
        // the same key becomes the authenticated user.
        final String keyName = event.getKey();
        final String value = event.getValue();
        final ActivationRequest activationRequest = new ActivationRequest();
        activationRequest.setUserName(keyName);
        activationRequest.setActivationToken(value);
        // The context ties the call to the forgot-password flow and the profile's API key, so a
        // loaded profile is needed because getProfile is dereferenced here.
        RequestContext request = this.createRequest(FlowStep.FORGOT_PASSWORD, SessionManager.getInstance().getProfile().getApiKey());
        request.setEventSubType(ContextAction.Verify);
        activationRequest.setContext(request);
        ApiRequest.Builder apiRequest = new ApiRequest.Builder<LoginResponse>();
        // The correlation id comes from the device key holder and X-THMID from the session token,
        // both read from SessionManager at the moment the event is handled.
        apiRequest.path("/consumer-api/v1/account/forgotPassword/verifyToken").method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .header("x-sdk-version", "4.6.0")
                .jsonBody(activationRequest)
                .responseClass(LoginResponse.class)
                .param(1, AnalyticsScreen.OTP_ENTER_EMAIL.toString())
                .param(3, "true")
                .param(4, ErrorCodeMapper.forgotPasswordAction);

        apiRequest.build().send(new ResponseHandler<LoginResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<LoginResponse> response) {
                super.onSuccess(response);
                final LoginResponse body = response.getData();
                // A missing body or status is treated like an unknown status and posts the generic
                // error dialog.
                if ((body != null) && (body.getStatus() != null)) {
                    switch (body.getStatus()) {
                        case SUCCESS: {
                            SessionManager.getInstance().clearRefreshToken();
                            SessionStateMachine.INSTANCE.pushState(new CancelEvent());
                            SessionManager.getInstance().setAuthenticatedUser(keyName);
                            break;
                        }
                        case CHALLENGE: {
                            // CHALLENGE keeps the flow going: the returned challenge info is
                            // wrapped in an AuthState set to VERIFY_TOKEN.
                            final AuthState authState = new AuthState(body.getChallengeInfo());
                            authState.setStep(AuthState.AuthStep.VERIFY_TOKEN);
                            SessionStateMachine.INSTANCE.pushState(authState);
                            break;
                        }
                        default: {
                            EventBus.getDefault().post(new ErrorInfo(R.string.vco_common_error_generic, 0, 0, DialogType.UNKNOWN));
                            break;
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ErrorInfo(R.string.vco_common_error_generic, 0, 0, DialogType.UNKNOWN));
                }
            }

            @Override
            public final void onError(final HttpResponse<LoginResponse> response) {
                super.onError(response);
                final ApiError error = response.getError();
                // isEmpty is checked first because it treats a null code as empty, which keeps
                // equals from being called on null. VMG-00218 maps to EnabledEvent(true) and
                // VMG-00299 to a RetryConfig carrying the mapped message id. Any other error posts
                // that id in an IntHolder.
                if ((error != null) && (!TextUtils.isEmpty(error.getCode())) && (error.getCode().equals("VMG-00218"))) {
                    SessionStateMachine.INSTANCE.pushState(new EnabledEvent(true));
                } else if ((error != null) && (!TextUtils.isEmpty(error.getCode())) && (error.getCode().equals("VMG-00299"))) {
                    SessionStateMachine.INSTANCE.pushState(new RetryConfig(true, ErrorCodeMapper.getErrorResId(response)));
                } else {
                    EventBus.getDefault().post(new IntHolder(ErrorCodeMapper.getErrorResId(response)));
                }
            }
        });
    }

    public void onEvent(final TokenEvent event) {
        // A TokenEvent requests a reset code with the flag false, and LabelEvent below does the
        // same with true. The flag only reaches the FlagEvent pushed on success.
        this.requestPasswordReset(event.getToken(), false);
    }

    private void requestPasswordReset(final String userName, final boolean flag) {
        final UserLostPasswordRequest userLostPasswordRequest = new UserLostPasswordRequest();
        userLostPasswordRequest.setUserName(userName);
        userLostPasswordRequest.setSessionId(SessionManager.getInstance().getSessionToken());
        final RequestContext request = this.createRequest(FlowStep.FORGOT_PASSWORD, SessionManager.getInstance().getProfile().getApiKey());
        request.setEventSubType(ContextAction.Password);
        userLostPasswordRequest.setContext(request);
        ServiceRequests.lostPasswordRequest(userLostPasswordRequest).send(new ResponseHandler<UserLostPasswordResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<UserLostPasswordResponse> response) {
                super.onSuccess(response);
                // This is where the flow stores the id that showResendConfirmation,
                // showForgotPasswordForCurrentUser and showEmailVerification read later.
                SettingsManager.getInstance().setCurrentOTPUserId(userName);
                SessionStateMachine.INSTANCE.pushState(new FlagEvent(flag));
            }

            @Override
            public final void onError(final HttpResponse<UserLostPasswordResponse> response) {
                super.onError(response);
                final ApiError error = response.getError();
                // Two codes, VMG-00299 and VMG-00201, lead to the retry state; every other
                // failure, including one with no error body, posts a PositionEvent with the mapped
                // message id.
                if ((error != null) && (!TextUtils.isEmpty(error.getCode())) && (error.getCode().equals("VMG-00299") || error.getCode().equals("VMG-00201"))) {
                    SessionStateMachine.INSTANCE.pushState(new RetryConfig(true, ErrorCodeMapper.getErrorResId(response)));
                } else {
                    EventBus.getDefault().post(new PositionEvent(ErrorCodeMapper.getErrorResId(response)));
                }
            }
        });
    }

    public void onEvent(final LabelEvent event) {
        this.requestPasswordReset(event.getLabel(), true);
    }

    public static void showPasswordError(final RetryConfig retryConfig) {
        final DeviceLockedFragment deviceLockedFragment = new DeviceLockedFragment();
        final Bundle arguments = new Bundle();
        // The retry flag travels under isForgotPassword and the retry count under errorMessage, so
        // the fragment reads them by those keys.
        arguments.putBoolean("isForgotPassword", retryConfig.isRetry());
        arguments.putInt("errorMessage", retryConfig.getRetryCount());
        deviceLockedFragment.setArguments(arguments);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(deviceLockedFragment, true, false);
        }
        addListener(deviceLockedFragment);
    }

    public static void showEmailVerification() {
        // Like the other current-user screens, this takes the id stored by the last successful
        // reset-code request.
        final String currentOTPUserId = SettingsManager.getInstance().getCurrentOTPUserId();
        final CreatePasswordFragment createPasswordFragment = new CreatePasswordFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(decodeString().intern(), currentOTPUserId);
        createPasswordFragment.setArguments(arguments);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(createPasswordFragment, true, false);
        }
        addListener(createPasswordFragment);
    }

    public final void resetPassword(final String userEmail, final String newPassword) {
        // Only the new password goes in the body; userEmail is used only after success, to update
        // local state.
        final CreateNewPasswordRequest createNewPasswordRequest = new CreateNewPasswordRequest();
        createNewPasswordRequest.setNewPassword(newPassword);
        final ApiRequest.Builder apiRequest = new ApiRequest.Builder<LoginResponse>();
        apiRequest.path("/consumer-api/v1/account/ARMGUID/resetPassword").method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .jsonBody(createNewPasswordRequest)
                .responseClass(LoginResponse.class)
                .param(2, CheckoutConstants.AnalyticsAction.PASSWORD_RESET.toString())
                .param(3, "true")
                .param(4, ErrorCodeMapper.resetPasswordAction);
        apiRequest.build().send(new ResponseHandler<LoginResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<LoginResponse> response) {
                super.onSuccess(response);
                // Set before the body is checked, so it becomes true even when the body or status
                // is missing or the status is not SUCCESS.
                SettingsManager.getInstance().setPasswordChanged(true);
                final LoginResponse body = response.getData();
                if ((body == null) || (body.getStatus() == null)) {
                    return;
                }
                switch (body.getStatus()) {
                    case SUCCESS: {
                        SettingsManager.getInstance().getVmeUser().setNotificationsEmailAddress(userEmail);
                        // The email and new password are saved as the stored sign-in pair before
                        // StoredSignInEvent is pushed. The tracking dimension is set to
                        // CheckoutTextUtils.md5Hex of the email rather than the raw email.
                        final SessionPair userData = new SessionPair(userEmail, newPassword);
                        SettingsManager.getInstance().setUserData(userData);
                        SessionStateMachine.INSTANCE.pushState(new StoredSignInEvent());
                        EventTracker.getInstance();
                        EventTracker.setDimension(TrackingDimension.HASH_UID, CheckoutTextUtils.md5Hex(userEmail));
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public final void onError(final HttpResponse<LoginResponse> response) {
                super.onError(response);
                final ApiError error = response.getError();
                // Same null-safe code check as the verify call; only VMG-00218 has its own state,
                // and everything else becomes an ErrorCodeEvent.
                if ((error != null) && (!TextUtils.isEmpty(error.getCode())) && (error.getCode().equals("VMG-00218"))) {
                    SessionStateMachine.INSTANCE.pushState(new EnabledEvent(true));
                } else {
                    EventBus.getDefault().post(new ErrorCodeEvent(ErrorCodeMapper.getErrorResId(response)));
                }
            }
        });
    }

    // Rebuilds the bundle key: each byte is the previous one plus the next table entry minus 7.
    private static String decodeString() {
        byte[] table = LoginManager2.encodedBytes;
        // Six output bytes come from the start value 117 plus five table entries, read from index
        // 4 through 8.
        byte[] result = new byte[6];
        int index = 4;
        int current = 117;
        int position = 0;
        while (true) {
            result[position] = (byte) current;
            if (position == 5) {
                // This String constructor uses 0 as the high byte, so each char is the byte's
                // unsigned value with no charset decoding.
                return new String(result, 0);
            }
            position++;
            current = current + table[index] - 7;
            index++;
        }
    }

    static {
        // initKey runs first so encodedBytes is ready before anything in the class can call
        // decodeString.
        initKey();
        LoginManager2.mult = 1;
    }

    private static void initKey() {
        LoginManager2.encodedBytes = new byte[] {28, -79, 54, 102, 5, -7, 20, -34, 34};
    }
}
