/*
 * Second step of the sign-in chain that signInClicked starts. It runs the circular reveal, then
 * schedules SignInSubmitRunnable after the reveal duration plus its start delay, passing itself
 * along so the password travels with it.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.widget.progressbar.CircularLayout;

final class SignInRevealRunnable implements Runnable {

	final SignInFragment fragment;
	final String password;

	SignInRevealRunnable(final SignInFragment fragment,
	                     final String password) {
		this.fragment = fragment;
		this.password = password;
	}

	@Override
	public final void run() {
		fragment.binding.vcoSigninCircularLayout.getViewAnimationUtils().animateCircularReveal(CircularLayout.DURATION_CIRCULAR);
		fragment.rootView.postDelayed(new SignInSubmitRunnable(this), CircularLayout.DURATION_CIRCULAR + CircularLayout.DURATION_CIRCULAR_START_DELAY);
	}
}
