/*
 * Last step of the sign-in chain. It records password as the sign-in type, calls loginWithPassword
 * with the remembered username and the password carried by the reveal runnable, and tracks the
 * click. Last, it blanks the continue button and starts the spinner, which SignInFragment.onEvent
 * later reverses.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

final class SignInSubmitRunnable implements Runnable {
	private SignInRevealRunnable revealRunnable;

	SignInSubmitRunnable(final SignInRevealRunnable finalCirclularLayoutAction) {
		this.revealRunnable = finalCirclularLayoutAction;
	}

	@Override
	public final void run() {
		EventTracker.getInstance().setDimension(TrackingDimension.SIGN_IN_TYPE, CheckoutConstants.AuthMethod.PASSWORD.getLabel());
		// The username comes from PreferenceStore under the same "vco_rememberedUsername" key the
		// fragment's dialogs read. A missing entry passes null.
		AuthManager.getInstance().loginWithPassword(
				PreferenceStore.getInstance().getString("vco_rememberedUsername", null), revealRunnable.password);
		EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SIGN_IN);
		revealRunnable.fragment.binding.vcoSignInBtnContinue.setText("");
		revealRunnable.fragment.binding.spinner.startAnimation();
	}
}
