/*
 * Maps a failed HttpResponse to a string resource id for a user-facing error message. A static
 * table is filled once at class load with keys of the form action + "_" + error code.
 * resolveErrorResId builds the same kind of key from the request's action parameter and the error
 * code in the response. It falls back to the generic error id on a timeout, a missing code or a
 * key not in the table. getErrorResId returns the id and getErrorMessage turns it into text.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.response.ErrorResponse;
import com.pelvinex.internal.HttpResponse;

import java.util.HashMap;

public final class ErrorCodeMapper {

    /**
     * These names are joined into the table keys when the class initializes, so reassigning a
     * field later leaves the stored keys unchanged.
     */
    public static String verifyOtpAction = "VERIFY_OTP";
    public static String createAccountAction = "CREATE_ACCOUNT";
    public static String loginAction = "LOGIN";
    public static String generateOtpAction = "GENERATE_OTP";
    public static String addCardAction = "ADD_CARD";
    public static String addAddressAction = "ADD_ADDRESS";
    public static String forgotPasswordAction = "FORGOT_PASSWORD";
    public static String lostPasswordAction = "LOST_PASSWORD";
    public static String resetPasswordAction = "RESET_PASSWORD";
    public static String verifyChallengeAction = "VERIFY_CHALLENGE";

    /**
     * Values are R.string ids. One code can map to different messages under different actions,
     * since the action prefix keeps the keys apart.
     */
    private static HashMap<String, Integer> errorMessageMap = new HashMap<String, Integer>();

    static {

        // CREATE ACCOUNT
        errorMessageMap.put(createAccountAction + "_" + "VMG-00300", R.string.vco_common_error_invalidPassword);
        errorMessageMap.put(createAccountAction + "_" + "VMG-00302", R.string.vco_common_error_usernameConflict);
        errorMessageMap.put(createAccountAction + "_" + "VMG-00303", R.string.vco_common_error_unableToProcessRequest);
        // VMG-00302 and VMG-00306 both give the username conflict message.
        errorMessageMap.put(createAccountAction + "_" + "VMG-00306", R.string.vco_common_error_usernameConflict);
        errorMessageMap.put(createAccountAction + "_" + "VMG-00297", R.string.com_pelvinex_checkout_error_enroll_generic);

        // LOGIN
        errorMessageMap.put(loginAction + "_" + "VMG-00215", R.string.vco_common_error_signinLoginFailed);
        errorMessageMap.put(loginAction + "_" + "VMG-00216", R.string.vco_common_error_signinLoginFailed);
        errorMessageMap.put(loginAction + "_" + "VMG-00201", R.string.vco_common_error_signinLock);
        errorMessageMap.put(loginAction + "_" + "VMG-00202", R.string.vco_common_error_signinLock);
        errorMessageMap.put(loginAction + "_" + "VMG-00203", R.string.vco_common_error_generic);
        errorMessageMap.put(loginAction + "_" + "VMG-00204", R.string.vco_common_error_generic);
        errorMessageMap.put(loginAction + "_" + "VMG-00205", R.string.vco_common_error_generic);
        errorMessageMap.put(loginAction + "_" + "VMG-00209", R.string.vco_common_error_signinChallengeLock);
        errorMessageMap.put(loginAction + "_" + "VMG-00299", R.string.vco_common_error_generic);

        // FORGOT PASSWORD
        errorMessageMap.put(forgotPasswordAction + "_" + "VMG-00214",
                R.string.vco_otp_error_otpResetcodeNotmatch);
        // Under FORGOT_PASSWORD, VMG-00299 gives the deviceLockedAdviceText message, while under
        // LOGIN the same code gives the generic error.
        errorMessageMap.put(forgotPasswordAction + "_" + "VMG-00299",
                R.string.vco_otp_label_deviceLockedAdviceText);

        // RESET PASSWORD
        errorMessageMap.put(resetPasswordAction + "_" + "VMG-00300",
                R.string.com_pelvinex_checkout_error_password_must_change);

        // VERIFY CHALLENGE
        errorMessageMap.put(verifyChallengeAction + "_" + "VMG-00208", R.string.vco_common_error_stepupLockout);
        errorMessageMap.put(verifyChallengeAction + "_" + "VMG-00209", R.string.vco_common_error_stepupLockout);

        // VMG-00201 shares the step-up lockout message with VMG-00208 and VMG-00209 under
        // VERIFY_CHALLENGE.
        errorMessageMap.put(verifyChallengeAction + "_" + "VMG-00201", R.string.vco_common_error_stepupLockout);
        errorMessageMap.put(verifyChallengeAction + "_" + "VMG-00211", R.string.vco_common_error_sessionEnd);

        // LOST PASSWORD
        errorMessageMap.put(lostPasswordAction + "_" + "VMG-00214",
                R.string.vco_otp_error_otpResetcodeNotmatch);
        errorMessageMap.put(lostPasswordAction + "_" + "VMG-00299",
                R.string.vco_otp_label_deviceLockedAdviceText);
        errorMessageMap.put(lostPasswordAction + "_" + "VMG-00201",
                R.string.vco_otp_label_deviceLockedAdviceText);
        errorMessageMap.put(lostPasswordAction + "_" + "VMG-00297",
                R.string.vco_forgotPassword_error_notFound);

        // ADD ADDRESS
        errorMessageMap.put(addAddressAction + "_" + "1015", R.string.vco_addAddress_error_invalidAddress);

        // GENERATE OTP
        errorMessageMap.put(generateOtpAction + "_" + "VMG-00208", R.string.vco_stepup_alertMessage_accountLocked);
        errorMessageMap.put(generateOtpAction + "_" + "VMG-00209", R.string.vco_stepup_alertMessage_accountLocked);
        errorMessageMap.put(generateOtpAction + "_" + "VMG-00289",
                R.string.vco_common_alertMessage_rdsAccountLockedInfo);
        errorMessageMap.put(generateOtpAction + "_" + "VMG-00297", R.string.vco_forgotPassword_error_notFound);

        // VERIFY OTP
        errorMessageMap.put(verifyOtpAction + "_" + "VMG-00208", R.string.vco_stepup_alertMessage_accountLocked);
        errorMessageMap.put(verifyOtpAction + "_" + "VMG-00209", R.string.vco_stepup_alertMessage_accountLocked);
        errorMessageMap.put(verifyOtpAction + "_" + "VMG-00214",
                R.string.vco_otp_error_otpResetcodeNotmatch);

        // ADD PAYMENT CARD
        errorMessageMap.put(addCardAction + "_" + "1027", R.string.vco_pi_alert_errorCardAlreadyAdded);
        errorMessageMap.put(addCardAction + "_" + "1016", R.string.vco_pi_error_unableToAdd);

        // Code 1015 here does not collide with ADD_ADDRESS_1015 because the prefixes differ.
        errorMessageMap.put(addCardAction + "_" + "1015", R.string.vco_pi_error_incorrectDetails);

        // With the ADD_CARD prefix the codes 10100 to 10400 all give the unable-to-add message.
        // The same codes without a prefix map to distinct messages below.
        errorMessageMap.put(addCardAction + "_" + "10100", R.string.vco_pi_error_unableToAdd);
        errorMessageMap.put(addCardAction + "_" + "10200", R.string.vco_pi_error_unableToAdd);
        errorMessageMap.put(addCardAction + "_" + "10150", R.string.vco_pi_error_unableToAdd);
        errorMessageMap.put(addCardAction + "_" + "10300", R.string.vco_pi_error_unableToAdd);
        errorMessageMap.put(addCardAction + "_" + "10400", R.string.vco_pi_error_unableToAdd);

        errorMessageMap.put("VMG-00218", R.string.vco_common_error_generic);
        errorMessageMap.put("VMG-00299", R.string.vco_common_alertMessage_rdsAccountLockedInfo);
        errorMessageMap.put("VMG-00214",
                R.string.vco_otp_error_otpResetcodeNotmatch);

        errorMessageMap.put("10100", R.string.vco_pi_error_differentAddress);
        errorMessageMap.put("10200", R.string.vco_pi_error_oneOrMoreDifferentCard);
        errorMessageMap.put("10150", R.string.vco_pi_error_differentCardAndDifferentAddress);
        errorMessageMap.put("10300", R.string.vco_pi_error_differentCard);
        errorMessageMap.put("10400", R.string.vco_pi_alert_errorCannotAcceptDifferentCard);

    }

    public static int getErrorResId(HttpResponse response) {
        return resolveErrorResId(response);
    }

    /**
     * Performs the same lookup as getErrorResId, then resolves the id to text through the
     * resources of the context returned by VisaActivity.getVisaActivityContext().
     */
    public static String getErrorMessage(HttpResponse response) {
        return VisaActivity.getVisaActivityContext().getResources().getString(resolveErrorResId(response));
    }

    /**
     * Example: request parameter 4 is LOGIN and the ApiError code is VMG-00201, so the key is
     * LOGIN_VMG-00201 and the result is vco_common_error_signinLock. With code VMG-09999 the key
     * is absent and the generic id is returned.
     */
    private static int resolveErrorResId(HttpResponse response) {
        int resourceId = R.string.vco_common_error_generic;
        // A network timeout returns the generic id without reading the error body or the request
        // parameters.
        if(!response.getStatus().equals(HttpResponse.ResultStatus.NETWORK_TIMEOUT_ERROR)) {
            ErrorResponse errorResponse = response.getErrorResponse();
            ApiError apiError = response.getError();
            String key = null;

            // Parameter 4 of the request is taken as the action name. When it is null the action
            // is empty, and the key becomes "_" plus the code, which matches no action-prefixed
            // entry.
            String action = response.getRequest().getParams().get(4) != null ?
                    response.getRequest().getParams().get(4).toString() : "";

            // An ApiError code is preferred. Only when there is none does the first detail of the
            // ErrorResponse supply the key, through its location field.
            if (apiError != null) {
                key = apiError.getCode();
            } else if (errorResponse != null && errorResponse.getDetails() != null &&
                    errorResponse.getDetails().size() > 0) {
                key = errorResponse.getDetails().get(0).location;
            }

            if (key != null) {
                key = action + "_" + key;
                // A code with no entry under this action falls back to the generic id.
                resourceId = errorMessageMap.get(key) != null ? errorMessageMap.get(key) : R.string.vco_common_error_generic;
            } else {
                resourceId = R.string.vco_common_error_generic;
            }
        }
        return resourceId;
    }

}
