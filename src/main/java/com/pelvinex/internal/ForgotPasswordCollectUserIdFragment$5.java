package com.pelvinex.internal;

import android.text.Editable;

import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

/**
 * Keeps the email field free of surrounding whitespace as the user types.
 */
final class ForgotPasswordCollectUserIdFragment$5 extends SimpleTextWatcher {
    private ForgotPasswordCollectUserIdFragment fragment;

    ForgotPasswordCollectUserIdFragment$5(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
        super();
        fragment = forgotpasswordcollectuseridfragment;
    }

    @Override
    public final synchronized void afterTextChanged(Editable editable) {
        String s = CheckoutTextUtils.getTrimmedText(fragment.userIdField);
        // setText here fires this watcher again. This equality check stops the loop, because the
        // second pass finds the text already trimmed.
        if(!fragment.userIdField.getText().toString().equals(s)) {
            fragment.userIdField.setText(s);
            // Moves the cursor to the end, since setText would otherwise reset it.
            fragment.userIdField.setSelection(s.length());
        }
    }
}
