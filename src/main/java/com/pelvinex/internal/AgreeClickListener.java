/*
 * Handles a click on the agree button of the terms-update screen. It reports a button-click event
 * for the fragment's screen to AnalyticsManager, clears any shown error, sends the stored update
 * request to TermsManager, and then tracks the click with EventTracker.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.request.arm.UpdateTermsAndConditionRequest;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.AnalyticsLogger;

final class AgreeClickListener implements View.OnClickListener {

	private TermsUpdateFragment fragment;

	AgreeClickListener(TermsUpdateFragment fragment) {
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
		this.fragment.hideError();
		// The request is read back under UPDATE_TC_REQUEST_KEY, which
		// TermsUpdateFragment.newInstance writes into the arguments.
		TermsManager.getInstance().updateTermsAndConditions((UpdateTermsAndConditionRequest)fragment.getArguments().getSerializable(TermsUpdateFragment.UPDATE_TC_REQUEST_KEY));

		// Report the button click to analytics
		EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.AGREE_AND_CONTINUE);
	}
}
