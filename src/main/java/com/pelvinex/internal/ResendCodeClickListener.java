/*
 * Handles the resend link on the code-not-sent screen. It asks the owner fragment to post its
 * resend event, then records the link click and reports a button-click analytics event for the
 * owner's screen.
 */
package com.pelvinex.internal;

import static com.pelvinex.checkout.utils.AnalyticsLogger.buildParams;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;

final class ResendCodeClickListener implements View.OnClickListener {
    private CodeNotSentFragment owner;

    ResendCodeClickListener(final CodeNotSentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The resend event is posted first. The two tracking calls then run whichever flow the
        // owner is in.
        owner.resendCode();
        EventTracker.getInstance().trackLinkClick(
                CheckoutConstants.UiAction.RESEND_CODE);
        AnalyticsManager.getInstance().reportInfo(
                buildParams(new ParamsBuilder().setActionType(
                        TrackingEvent.BUTTON_CLICK).setEventType(
                        EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                        .setCallback(owner.screen)));
    }
}
