/*
 * Handles the receive-verification-code link on the challenge-type screen. It reports a link click
 * for the fragment's analytics screen, then pushes a TextHolder carrying the email onto the
 * session state machine and logs the UI action.
 */
package com.pelvinex.internal;

import static com.pelvinex.checkout.utils.AnalyticsLogger.buildParams;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.CheckoutConstants;

final class ReceiveVerificationCodeListener implements View.OnClickListener {
    private ChallengeTypeFragment fragment;

    ReceiveVerificationCodeListener(final ChallengeTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        AnalyticsManager.getInstance()
                .reportInfo(
                        buildParams(new ParamsBuilder()
                                .setActionType(
                                        AnalyticsLogger.TrackingEvent.LINK_CLICK)
                                .setEventType(AnalyticsLogger.EventType.CLICK)
                                .setFlowType(CheckoutType.SCREEN)
                                .setCallback(fragment.screen)));


        final TextHolder textHolder = new TextHolder();
        // ChallengeTypeFragment.onCreate fills email from its arguments, so it is already set by
        // the time this listener can be clicked.
        textHolder.setValue(fragment.email);
        SessionStateMachine.INSTANCE.pushState(textHolder);
        EventTracker.getInstance().trackLinkClick(
                CheckoutConstants.UiAction.RECEIVE_VERIFICATION_CODE);
    }
}
