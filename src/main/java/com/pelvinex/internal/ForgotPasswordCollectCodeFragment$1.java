package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;

/**
 * Click handler for the submit button.
 */
final class ForgotPasswordCollectCodeFragment$1 implements android.view.View.OnClickListener {
    private ForgotPasswordCollectCodeFragment fragment;

    ForgotPasswordCollectCodeFragment$1(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
        fragment = forgotpasswordcollectcodefragment;
    }

    @Override
    public final void onClick(View view) {
        // Analytics are reported before submitCode, so a click is logged even when the code is
        // empty.
        AnalyticsManager.getInstance().reportInfo
                (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
                        .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                        .setCallback(fragment.screen)));
        fragment.submitCode();
        // The SUBMIT click is tracked after the submit attempt, whatever its outcome.
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SUBMIT);
    }
}
