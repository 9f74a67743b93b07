package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;

/**
 * Click handler for the send button.
 */
final class ForgotPasswordCollectUserIdFragment$1 implements View.OnClickListener {
    private ForgotPasswordCollectUserIdFragment fragment;

    ForgotPasswordCollectUserIdFragment$1(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
        fragment = forgotpasswordcollectuseridfragment;
    }

    @Override
     public final void onClick(View view) {
        // Analytics are reported before submitEmail, so a click is logged even when validation
        // then blocks the request.
        AnalyticsManager.getInstance().reportInfo
                (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
                        .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                        .setCallback(fragment.screen)));
        fragment.submitEmail();
        // The SEND_CODE click is tracked after the submit attempt, whatever its outcome.
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SEND_CODE);

    }
}
