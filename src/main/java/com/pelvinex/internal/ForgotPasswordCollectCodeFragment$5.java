package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.R;

/**
 * Focus handler for the code field.
 */
final class ForgotPasswordCollectCodeFragment$5 extends CheckoutFragment.FocusChangeListener {
    private ForgotPasswordCollectCodeFragment fragment;

    ForgotPasswordCollectCodeFragment$5(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
        forgotpasswordcollectcodefragment.super();
        fragment = forgotpasswordcollectcodefragment;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        // Stores the trimmed text in enteredCode and writes it back, so the field and enteredCode
        // stay the same.
        fragment.enteredCode = fragment.getTrimmedText(fragment.codeField, fragment.enteredCode);
        fragment.codeField.setText(fragment.enteredCode);
        boolean isTextEmpty =TextUtils.isEmpty(fragment.enteredCode);
        // Validates only when a visible fragment loses focus on non-empty text. A focus change
        // while the screen is not shown raises no error.
        if(fragment.isVisible() && !hasFocus && !isTextEmpty){
            fragment.validateCode(fragment.enteredCode);
        }

        fragment.updateHintLabel(fragment.codeField, fragment.hintView,
            R.string.vco_forgotPassword_textfieldHint_collectCode,0, hasFocus);
    }
}
