package com.pelvinex.internal;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard submit handler for the code field.
 */
final class ForgotPasswordCollectCodeFragment$2 implements android.widget.TextView.OnEditorActionListener {
    private ForgotPasswordCollectCodeFragment fragment;

    ForgotPasswordCollectCodeFragment$2(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
        fragment = forgotpasswordcollectcodefragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Submits on Enter or on IME action 6. The && binds before the ||.
        if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == 6) {
            String TAG = ForgotPasswordCollectCodeFragment.SIMPLE_NAME;
            fragment.submitCode();
        }
        // Returns false, so the editor's default handling of the action still runs.
        return false;
    }
}
