/*
 * Submits the OTP code when the Enter key or the Done action fires in the code field. The work is
 * handed to CollectOtpCodeFragment.submit, which validates the code and sends it.
 */
package com.pelvinex.internal;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CodeEditorActionListener implements TextView.OnEditorActionListener {
    private CollectOtpCodeFragment fragment;

    CodeEditorActionListener(final CollectOtpCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
                                        final KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE) {
            final String METHOD = CollectOtpCodeFragment.SIMPLE_NAME;
            fragment.submit();
        }
        // Returning false leaves the event unconsumed, so the system's default editor handling
        // still runs after submit.
        return false;
    }
}
