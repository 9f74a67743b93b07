/*
 * Handles the "don't see email" link on the code entry screen. It asks LoginManager2 to show
 * forgot-password for the same email with a false flag, then logs the link click.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;

final class DontSeeEmailListener implements View.OnClickListener {
    private CollectOtpCodeFragment fragment;

    DontSeeEmailListener(final CollectOtpCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        LoginManager2.getInstance().showForgotPassword(fragment.email, false);
        EventTracker.getInstance().trackLinkClick(
                CheckoutConstants.UiAction.DONT_SEE_EMAIL_YET);
    }
}
