/*
 * Keeps the code field equal to what CheckoutTextUtils.getTrimmedText returns for it, rewriting
 * the field after every edit.
 */
package com.pelvinex.internal;

import android.text.Editable;

import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class CodeTextWatcher extends SimpleTextWatcher {
    private CollectOtpCodeFragment fragment;

    CodeTextWatcher(final CollectOtpCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public synchronized final void afterTextChanged(final Editable s) {
        final String trimmedResult = CheckoutTextUtils.getTrimmedText(fragment.codeInput);
        // setText fires afterTextChanged again, so the rewrite happens only when the text differs;
        // the second pass finds them equal and stops. setText also resets the cursor, so it is
        // moved back to the end.
        if (!fragment.codeInput.getText().toString().equals(trimmedResult)) {
            fragment.codeInput.setText(trimmedResult);
            fragment.codeInput.setSelection(trimmedResult.length());
        }
    }
}
