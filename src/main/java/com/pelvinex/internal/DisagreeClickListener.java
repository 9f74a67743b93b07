/*
 * Handles a click on the disagree button of the terms-update screen. It reports a button-click
 * event for the fragment's screen, starts the passwordless login flow through AuthManager, and
 * then tracks the click with EventTracker.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.AnalyticsLogger;

final class DisagreeClickListener implements View.OnClickListener {

	private TermsUpdateFragment fragment;

	DisagreeClickListener(TermsUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
				.setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
				.setEventType(AnalyticsLogger.EventType.CLICK)
				.setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
				.setCallback(fragment.screen)));
		// Unlike the agree path, no error is hidden and the stored update request is not sent.
		AuthManager.getInstance().startPasswordlessLogin();

		// report this button click to analytics
		EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.DISAGREE_AND_SIGN_OUT);

	}
}
