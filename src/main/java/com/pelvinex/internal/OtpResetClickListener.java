/*
 * Handles taps on the expired-code submit button. It reports a click tagged with the fragment's
 * current analytics screen, calls the fragment's resendCode, then tracks the get-new-reset-code
 * button.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;

final class OtpResetClickListener implements View.OnClickListener {
	private OtpExpiredFragment fragment;

	OtpResetClickListener(final OtpExpiredFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onClick(final View v) {
		// screen is read at click time, so the report uses the value onCreate chose for the
		// variant.
		AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
				.setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK).setEventType(AnalyticsLogger.EventType.CLICK)
				.setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setCallback(fragment.screen)));

		fragment.resendCode();
		EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.GET_NEW_RESET_CODE);
	}
}
