package com.pelvinex.internal;

import android.text.Editable;

import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

/**
 * Keeps the code field free of surrounding whitespace as the user types.
 */
final class ForgotPasswordCollectCodeFragment$4 extends SimpleTextWatcher {
    private ForgotPasswordCollectCodeFragment fragment;

    ForgotPasswordCollectCodeFragment$4(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
        super();
        fragment = forgotpasswordcollectcodefragment;
    }

    @Override
    public final synchronized void afterTextChanged(Editable editable) {
        String s = CheckoutTextUtils.getTrimmedText(fragment.codeField);
        // setText here fires this watcher again. This equality check stops the loop, because the
        // second pass finds the text already trimmed.
        if(!fragment.codeField.getText().toString().equals(s)) {
            fragment.codeField.setText(s);
            // Moves the cursor to the end, since setText would otherwise reset it.
            fragment.codeField.setSelection(s.length());
        }
    }
}
