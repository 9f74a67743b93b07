package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.R;

/**
 * Focus handler for the email field.
 */
final class ForgotPasswordCollectUserIdFragment$2 extends CheckoutFragment.FocusChangeListener {
    private ForgotPasswordCollectUserIdFragment fragment;

    ForgotPasswordCollectUserIdFragment$2(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
        forgotpasswordcollectuseridfragment.super();
        fragment = forgotpasswordcollectuseridfragment;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {

        // Stores the trimmed text in email and writes it back to the field, so the field and email
        // stay the same.
        fragment.email = fragment.getTrimmedText(fragment.userIdField, fragment.email);
        fragment.userIdField.setText(fragment.email);
        boolean isTextEmpty = TextUtils.isEmpty(fragment.email);

        // Validation runs only when focus leaves a non-empty field. Leaving an empty field shows
        // no "required" error.
        if (!hasFocus && !isTextEmpty) {
            fragment.validateEmail(fragment.email);
        }

        fragment.updateHintLabel(fragment.userIdField, fragment.hintView,
                R.string.vco_common_hint_emailAddress,0, hasFocus);
    }
}
