/*
 * Trims and validates the code field whenever its focus changes. The trimmed text is written back
 * into both the fragment's code field and the EditText.
 */
package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.R;

final class CodeFocusChangeListener extends CheckoutFragment.FocusChangeListener {

    private CollectOtpCodeFragment fragment;

    CodeFocusChangeListener(final CollectOtpCodeFragment fragment) {
        // Qualified super call, because FocusChangeListener is an inner class of CheckoutFragment and
        // needs an enclosing fragment.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChanged(final boolean isFocused) {
        fragment.code = fragment.getTrimmedText(fragment.codeInput, fragment.code);
        fragment.codeInput.setText(fragment.code);
        boolean codeIsEmpty = TextUtils.isEmpty(fragment.code);

        // Validation runs only when focus is lost, the code is not empty and the fragment is
        // visible. So tapping into the field, or leaving it empty, shows no required-field error
        // until submit.
        if (fragment.isVisible() && isFocused == false && !codeIsEmpty) {
            fragment.validateCode(fragment.code);
        }
        // Runs on every focus change, gained or lost, so the hint label always follows the current
        // focus state.
        fragment.updateHintLabel(fragment.codeInput, fragment.otpHintText, R.string.vco_forgotPassword_textfieldHint_collectCode, 0,
                isFocused);
    }
}
