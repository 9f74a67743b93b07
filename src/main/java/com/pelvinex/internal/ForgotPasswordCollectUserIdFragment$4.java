package com.pelvinex.internal;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard submit handler for the email field.
 */
final class ForgotPasswordCollectUserIdFragment$4 implements android.widget.TextView.OnEditorActionListener {
    private ForgotPasswordCollectUserIdFragment fragment;

    ForgotPasswordCollectUserIdFragment$4(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
        fragment = forgotpasswordcollectuseridfragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Submits on Enter or on IME action 6. The && binds before the ||.
        if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == 6) {
            String TAG = ForgotPasswordCollectUserIdFragment.SIMPLE_NAME;
            fragment.submitEmail();
        }
        // Returns false, so the editor's default handling of the action still runs.
        return false;
    }
}
