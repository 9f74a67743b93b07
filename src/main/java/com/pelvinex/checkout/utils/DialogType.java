/*
 * Lists the kinds of dialog the checkout can show, each paired with a string resource id for its
 * title. getTitleId hands that id back to whoever builds the dialog. A titleId of 0 is not a
 * resource, so callers must test for it before resolving a title.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.R;

/**
 * The kinds of dialog the checkout shows, with the title that says what each is about (0 for the
 * kinds whose callers say it in the message).
 */
public enum DialogType {
    ACCOUNT_LOCKED_PERM(0),
    ACCOUNT_LOCKED_TEMP(0),
    ADD_A_CARD(R.string.vco_dialog_addACard),
    CONFIRM_DELETE_ADDRESS(R.string.vco_dialog_confirmDeleteAddress),
    CONFIRM_DELETE_PI(0),
    CREDIT_ONLY(R.string.vco_dialog_creditOnly),
    DEBIT_ONLY(R.string.vco_dialog_debitOnly),
    DEVICE_LOCKED(0),
    ENABLE_TOUCH_ID(0),
    ERROR_PAYMENT_CANNOT_ADD(R.string.vco_pi_error_unableToAdd),
    EXIT_ADD_ADDRESS(R.string.vco_common_alert_discardChangesTitle),
    EXIT_PAYMENT_DISCARD_CHANGES(R.string.vco_common_alert_discardChangesTitle),
    LEARN_MORE(R.string.vco_signup_alert_learnMore),
    LOGIN_N_1(0),
    NETWORK_NOT_AVAILABLE(R.string.vco_dialog_networkNotAvailable),
    RETRY_DELETE_ADDRESS(R.string.vco_dialog_retryDeleteAddress),
    RETRY_DELETE_PI(R.string.vco_dialog_retryDeleteCard),
    SIGNIN_FAILURE(0),
    SOMETHING_WRONG(R.string.vco_common_error_somethingWentWrong),
    THREEDS_FAILURE(R.string.vco_rnc_alert_threeDSFailCardMessage),
    UNKNOWN(0);

    /**
     * Either a string resource id or 0, set once for each constant and never changed afterwards.
     */
    private final int titleId;

    DialogType(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleId() {
        return titleId;
    }
}
