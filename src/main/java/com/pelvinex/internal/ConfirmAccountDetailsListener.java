/*
 * Handles the confirm-account-details link on the challenge-type screen. It reports a link click
 * for the fragment's analytics screen, then pushes an AuthState onto the session state machine and
 * logs the UI action. The AuthState is built from the challenge info of the stored login response.
 */
package com.pelvinex.internal;

import static com.pelvinex.checkout.utils.AnalyticsLogger.buildParams;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.CheckoutConstants;

final class ConfirmAccountDetailsListener implements View.OnClickListener {
    private ChallengeTypeFragment fragment;

    ConfirmAccountDetailsListener(final ChallengeTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final String METHOD = ChallengeTypeFragment.SIMPLE_NAME;
        AnalyticsManager.getInstance()
                .reportInfo(
                        buildParams(new ParamsBuilder()
                                .setActionType(
                                        AnalyticsLogger.TrackingEvent.LINK_CLICK)
                                .setEventType(AnalyticsLogger.EventType.CLICK)
                                .setFlowType(CheckoutType.SCREEN)
                                .setCallback(fragment.screen)));

        // AuthManager must still hold the login response that led to this screen, because its
        // challenge info is read at click time.
        final AuthState authState = new AuthState(AuthManager
                .getInstance().getLoginResponse().getChallengeInfo());

        SessionStateMachine.INSTANCE.pushState(authState);
        EventTracker.getInstance().trackLinkClick(
                CheckoutConstants.UiAction.CONFIRM_ACCOUNT_DETAILS);
    }
}
