/*
 * Handles the sign-in-as-different-user link on the challenge-type screen. It reports a link click
 * for the fragment's analytics screen, marks the user as not signed, pushes a sign-in state and
 * logs the UI action.
 */
package com.pelvinex.internal;

import static com.pelvinex.checkout.utils.AnalyticsLogger.buildParams;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.CheckoutConstants;

final class SignInDifferentUserListener implements View.OnClickListener {
    private ChallengeTypeFragment fragment;

    SignInDifferentUserListener(final ChallengeTypeFragment fragment) {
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

        // Cleared before the state push, so the flag is already false when the sign-in state is
        // pushed.
        SettingsManager.getInstance().setSignedUser(false);
        // Same sign-in event, null text and false flag, that CodeNotSentFragment pushes for its "signin" page.
        final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
        SessionStateMachine.INSTANCE.pushState(signInEvent);
        EventTracker.getInstance().trackLinkClick(
                CheckoutConstants.UiAction.SIGN_IN_AS_DIFFERENT_USER);
    }
}
