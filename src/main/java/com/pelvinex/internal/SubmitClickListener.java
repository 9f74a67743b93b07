/*
 * Calls submit on the code fragment when the button is tapped, then tracks the button click. The
 * tracking runs whether or not validation lets submit reach the server.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;

final class SubmitClickListener implements View.OnClickListener {
    private CollectOtpCodeFragment fragment;

    SubmitClickListener(final CollectOtpCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.submit();
        EventTracker.getInstance().trackButtonClick(
                CheckoutConstants.ButtonType.SUBMIT);
    }
}
