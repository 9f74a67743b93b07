package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;

/**
 * Click handler for the "don't see email" link.
 */
final class ForgotPasswordCollectCodeFragment$3 implements android.view.View.OnClickListener {
    private ForgotPasswordCollectCodeFragment fragment;

    ForgotPasswordCollectCodeFragment$3(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
        fragment = forgotpasswordcollectcodefragment;
    }

    @Override
    public final void onClick(View view) {
		// Passes the email this screen was opened with back to showForgotPassword.
		LoginManager2.getInstance().showForgotPassword(fragment.email, true);

		// The link click is tracked after that call returns.
		EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.DONT_SEE_EMAIL_YET);
    }
}
