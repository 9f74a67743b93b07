/*
 * Runnable that focuses the sign-in fragment's username field and then asks InputMethodManager to
 * show the keyboard for it.
 */
package com.pelvinex.internal;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted with a delay from onCreateView. It moves focus to the username field and then shows the
 * keyboard for it.
 */
final class FocusUsernameTask implements Runnable {

    @Override
    public final void run() {
        this.sinfrag.usernameField.requestFocus();
        // Focus is requested first because showSoftInput acts on the view meant to take input.
        // Flag 0 requests no special behaviour.
        this.inputmanager.showSoftInput(this.sinfrag.usernameField, 0);
    }

    private InputMethodManager inputmanager;

    private SignInFragment3 sinfrag;

    /**
     * Holds the fragment and input manager until the delayed post runs.
     */
    FocusUsernameTask(
            final SignInFragment3 sinfragref,
            InputMethodManager input) {
        super();
        this.sinfrag = sinfragref;
        this.inputmanager = input;
    }
}
