package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;

/**
 * Continue button handler for the challenge screen.
 */
final class ChallengeGetVerificationCodeFragment$5 implements android.view.View.OnClickListener {
    private ChallengeGetVerificationCodeFragment fragment;

    ChallengeGetVerificationCodeFragment$5(ChallengeGetVerificationCodeFragment challengegetverificationcodefragment) {
        fragment = challengegetverificationcodefragment;
    }

    @Override
    public final void onClick(View view) {
        // Analytics are reported before the resend request starts.
        AnalyticsManager.getInstance().reportInfo
                (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
                        .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                        .setCallback(fragment.screen)));
        // Sends whatever email holds. For phone-number logins that is the resource string set in
        // onCreateView, not an address.
        AuthManager.getInstance().resendOtp(fragment.email);
        // The CONTINUE click is tracked after the resend call returns.
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.CONTINUE);
    }
}
