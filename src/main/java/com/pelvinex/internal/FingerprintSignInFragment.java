/*
 * Shows a fingerprint sign-in screen and runs one FingerprintManager authentication, turning each
 * outcome into analytics, animations and a report to the controller. newInstance supplies the
 * manager, the controller, a fresh CancellationSignal and the session-expired flag, and onResume
 * starts authentication. FingerprintAuthCallback receives the results. A failed match plays the
 * frame animation, then shakes the note text and shows the no-match message. A successful match
 * chains a fade-out and a slide-in before it sets the success flag and calls
 * controller.onCancelled. An error sets the flag to false and calls controller.onCompleted. The
 * cancel and password buttons both cancel the shared signal and clear the FingerprintAuthManager
 * singleton.
 */
package com.pelvinex.internal;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutConstants.AnalyticsAction;
import com.pelvinex.checkout.utils.CheckoutConstants.AuthMethod;
import com.pelvinex.checkout.utils.CheckoutConstants.ErrorType;
import com.pelvinex.checkout.utils.CheckoutConstants.UiAction;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

/**
 * This fragment is used for signing in using fingerprint
 */

@TargetApi(23)
public class FingerprintSignInFragment extends CheckoutFragment {
	/**
	 * Also returned by getScreenName.
	 */
	public static final String TAG = FingerprintSignInFragment.class.getCanonicalName();
	private FingerprintManager fingerprintManager;
	/**
	 * One signal per instance, shared by authenticate and both buttons, so either button stops the
	 * pending authentication.
	 */
	private CancellationSignal cancelSignal;
	private boolean sessionExpired;
	/**
	 * Set only by newInstance; it gets onCompleted after an authentication error and onCancelled
	 * once the success animation ends.
	 */
	FingerprintAuthManager controller;

	/**
	 * Never assigned in this class, so authenticate always gets a null crypto object.
	 */
	private FingerprintManager.CryptoObject cryptoObject = null;
	/**
	 * Created once per fragment and keeps a reference to it, so callbacks always update this
	 * fragment's views.
	 */
	private final FingerprintAuthCallback authCallback = new FingerprintAuthCallback(this);

	private TextView passwordButton;

	LinearLayout contentLayout;
	ImageView fingerprintAnim;
	TextView noteText;
	TextView sessionExpiryTitle;
	LinearLayout menuLayout;

	/**
	 * The only place the manager, controller, signal and session flag are set; nothing here saves
	 * or restores them from a Bundle.
	 */
	public static FingerprintSignInFragment newInstance(FingerprintManager m, FingerprintAuthManager f2, boolean sessionExpire) {

		FingerprintSignInFragment f = new FingerprintSignInFragment();
		f.controller = f2;
		f.fingerprintManager = m;
		f.cancelSignal = new CancellationSignal();
		f.sessionExpired = sessionExpire;

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Analytics screen for the superclass; set before any view exists.
		screen = AnalyticsScreen.TOUCH_ID;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The returned view is the inner vco_finger_print_content layout from the inflated tree,
		// not the tree's root.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.vco_fragment_fp_sign_in_content, null).findViewById(
				R.id.vco_finger_print_content);

		final FingerprintSignInFragment fragment = this;

		contentLayout.findViewById(R.id.vco_fp_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// Cancelling first stops fingerprint callbacks before the purchase is cancelled.
				fragment.cancelSignal.cancel();
				FingerprintAuthManager.getInstance().clear();
				EventTracker.getInstance().trackLinkClick(UiAction.TOUCH_CANCEL);
				VisaActivity.getInstance().purchaseCancelled();
			}
		});

		passwordButton = (TextView) contentLayout.findViewById(R.id.vco_fp_btn_passwrd);
		passwordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// Order matters: stop sensing, reset fingerprint state, show the password
				// SignInFragment, then register that fragment with AuthManager.
				fragment.cancelSignal.cancel();
				FingerprintAuthManager.getInstance().clear();
				EventTracker.getInstance().trackLinkClick(UiAction.TOUCH_USE_PASSWORD);
				SessionManager.resetFingerprintState();
				SignInFragment newFragment = SignInFragment.newInstance(false);
				if (VisaActivity.getInstance() != null) {
					VisaActivity.getInstance().addFragmentToView(newFragment, false, true);
				}
				AuthManager.addListener(newFragment);

			}
		});

		noteText = (TextView) contentLayout.findViewById(R.id.vco_fp_note);
		sessionExpiryTitle = (TextView) contentLayout.findViewById(R.id.vco_fp_session_expiry_title);
		// For an expired session, the title is shown and the note swaps to the inactivity message;
		// otherwise the title is hidden and the note keeps its layout text.
		if (sessionExpired) {
			sessionExpiryTitle.setVisibility(View.VISIBLE);
			noteText.setText(R.string.vco_fp_error_session_expired_inactivity);
			sessionExpiryTitle.setText(R.string.vco_fp_error_session_expired);
		} else {
			sessionExpiryTitle.setVisibility(View.GONE);
		}
		menuLayout = (LinearLayout) contentLayout.findViewById(R.id.vco_fp_menu);
		fingerprintAnim = (ImageView) contentLayout.findViewById(R.id.fingerprint_anim_drawable);
		// This cast needs the image's parent to be a LinearLayout.
		int imageHeight = ((LinearLayout.LayoutParams) fingerprintAnim.getLayoutParams()).height;

		// Scales the height by screen size. A 100 px height becomes 150 on large screens, 75 on
		// small, 200 on xlarge, and stays 100 on normal. Casting truncates, so 101 px on a small
		// screen gives 75.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			imageHeight = (int) (imageHeight * 1.5);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			imageHeight = (int) (imageHeight * 0.75);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			imageHeight = imageHeight * 2;
		}

		// setting height and width of the fingerprint image
		fingerprintAnim.getLayoutParams().height = imageHeight;
		// The width is set to the height, so the icon stays square.
		fingerprintAnim.getLayoutParams().width = imageHeight;

		// get value from preferences
		TextView emailText = ((TextView) contentLayout.findViewById(R.id.vco_et_user_email));
		// An empty default leaves the email field's layout text unchanged when no username is
		// remembered.
		String userName = PreferenceStore.getInstance().getString("vco_rememberedUsername", "");
		if (!userName.isEmpty()) {
			emailText.setText(userName);
		}
		// Hides the keyboard, since this screen has no text input.
		VisaActivity.getInstance().showOrHideKeyboard(contentLayout, false);

		return contentLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the permission is missing, the manager is set to null, so this and every later resume
		// skip authentication. Otherwise authentication starts again on each resume with the same
		// signal.
		if (this.fingerprintManager != null) {

			if (this.getActivity().checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
				this.fingerprintManager = null;
			} else {
				// With a null handler, callbacks arrive on the main looper, which lets them touch
				// views directly.
				fingerprintManager.authenticate(cryptoObject, cancelSignal, 0 /* flags */, authCallback, null);
			}
		}
	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	/**
	 * Animation class for the fingerprint image
	 */
	final class FrameDrawableWrapper extends AnimationDrawable {
		/**
		 * The wrapped drawable does the drawing; this wrapper only delegates start and adds the
		 * delayed shake.
		 */
		AnimationDrawable drawable;
		private int totalDuration;

		/**
		 * Sums the frame durations to get one full pass. For example, frames of 40, 40 and 3 ms
		 * give 83 ms.
		 */
		public FrameDrawableWrapper(AnimationDrawable wrapped) {
			this.drawable = wrapped;
			for (int i = 0; i < wrapped.getNumberOfFrames(); i++) {
				totalDuration += wrapped.getDuration(i);
			}
		}

		@Override
		public final void start() {
			drawable.start();
			// Schedules the shake on the current thread's looper after one full pass of the
			// frames.
			new Handler().postDelayed(new ShakeRunnable(this), totalDuration);

		}
	}

	/**
	 * Triggered on invalid fingerprint match. Shakes the note text.
	 */
	final class ShakeRunnable implements Runnable {
		final FrameDrawableWrapper wrapper;

		ShakeRunnable(FrameDrawableWrapper f) {
			this.wrapper = f;
		}

		@Override
		public void run() {
			// Any failure while loading or starting the shake is swallowed, so the no-match
			// feedback is skipped and nothing is thrown.
			try {
				final Animation shake = AnimationUtils.loadAnimation(FingerprintSignInFragment.this.getActivity(), R.anim.com_pelvinex_checkout_shake_text);
				shake.setAnimationListener(new ShakeStartListener(this));
				FingerprintSignInFragment.this.noteText.startAnimation(shake);
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Shows the no-match message and stops the frame animation when the shake starts
	 */
	final class ShakeStartListener implements Animation.AnimationListener {
		private ShakeRunnable shakeTask;

		ShakeStartListener(ShakeRunnable r) {
			this.shakeTask = r;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The no-match text appears when the shake starts, and the frame animation is stopped
			// at the same moment.
			FingerprintSignInFragment.this.noteText.setText(FingerprintSignInFragment.this.getActivity().getString(R.string.vco_fp_error_no_match));
			this.shakeTask.wrapper.drawable.stop();

		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Implements the fingerprint callback methods
	 */
	static final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
		final FingerprintSignInFragment fragment;

		FingerprintAuthCallback(FingerprintSignInFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			StringBuilder builder = new StringBuilder("FP auth error : ");
			builder.append(errString).append(errMsgId);
			// Reports errString as the message and the numeric code as a string, with 0 as the
			// second argument.
			EventTracker.getInstance().trackError(ErrorType.FRONT_END_ERROR, 0, errString.toString(), Integer.toString(errMsgId));
			SettingsManager.getInstance().setFingerprintAuthSuccess(false);
			// On error, the controller gets an Android OptionsEvent, and the screen shows no
			// feedback of its own.
			this.fragment.controller.onCompleted(new OptionsEvent(FingerprintAuthManager.OsPlatform.ANDROID));
		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
			// Records activity and success analytics before any animation, so tracking happens
			// even if the animations never finish.
			SessionManager.getInstance().updateLastActivityTime();
			EventTracker.getInstance();
			EventTracker.setDimension(TrackingDimension.SIGN_IN_TYPE, AuthMethod.TOUCHID.getLabel());
			EventTracker.getInstance().trackSuccess(AnalyticsAction.TOUCH_SIGN_IN);
			// The cast needs the image's background to be an AnimationDrawable; one-shot makes the
			// success animation play once.
			AnimationDrawable frameAnimation = (AnimationDrawable) this.fragment.fingerprintAnim.getBackground();
			frameAnimation.setOneShot(true);
			frameAnimation.start();
			// Uses a null default here, unlike onCreateView, so a missing remembered name is
			// passed on as null.
			SettingsManager.getInstance().getVmeUser().setUsername(PreferenceStore.getInstance().getString("vco_rememberedUsername", null));
			Animation animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.vco_fade_out);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			// One Animation object is shared by three views, but the listener is attached only
			// when noteText exists, so the slide-in and completion chain depends on it.
			if (this.fragment.noteText != null) {
				animation.setAnimationListener(new FadeOutListener(this));
				this.fragment.noteText.startAnimation(animation);
			}
			if (this.fragment.fingerprintAnim != null) {
				this.fragment.fingerprintAnim.startAnimation(animation);
			}
			if (this.fragment.menuLayout != null) {
				this.fragment.menuLayout.startAnimation(animation);
			}
		}

		@Override
		public void onAuthenticationFailed() {
			EventTracker.getInstance().trackFailure(AnalyticsAction.TOUCH_SIGN_IN);
			AnimationDrawable frameAnimation = (AnimationDrawable) this.fragment.fingerprintAnim.getBackground();
			// Each failure appends another 3 ms frame to the same drawable, so the frames and the
			// computed shake delay grow with every failed attempt.
			frameAnimation.addFrame(fragment.getResources().getDrawable(R.drawable.vco_android_touch_id_20f_0027_layer_1, null), 3);
			// A qualified creation binds the wrapper to this callback's fragment, since the
			// callback class is static.
			this.fragment.new FrameDrawableWrapper(frameAnimation).start();
		}
	}

	/**
	 * Fade out listener after sign in succeeds
	 */
	static final class FadeOutListener implements Animation.AnimationListener {
		final FingerprintAuthCallback callback;

		FadeOutListener(FingerprintAuthCallback c) {
			this.callback = c;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The slide-in is shared by the note and the icon, and its listener ends the sign-in
			// flow.
			Animation animation1 = AnimationUtils.loadAnimation(this.callback.fragment.getActivity(),
					R.anim.vco_slide_in_bottom_up_with_alpha_change);
			animation1.setFillEnabled(true);
			animation1.setFillAfter(true);
			callback.fragment.noteText.startAnimation(animation1);
			callback.fragment.fingerprintAnim.startAnimation(animation1);
			animation1.setAnimationListener(new SlideInListener(this));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Slide in listener post successful sign in
	 */
	static final class SlideInListener implements Animation.AnimationListener {
		private FadeOutListener parent;

		SlideInListener(FadeOutListener m) {
			this.parent = m;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// When the slide-in starts, the title is hidden, the text shows success, the icon
			// becomes the confirmation image, and the menu and line break are hidden.
			this.parent.callback.fragment.sessionExpiryTitle.setVisibility(View.GONE);
			this.parent.callback.fragment.noteText.setText(this.parent.callback.fragment.getString(R.string.vco_fp_label_sign_in_successful));
			this.parent.callback.fragment.fingerprintAnim.setBackground(this.parent.callback.fragment.getResources().getDrawable(
					R.drawable.confirmation_icon, null));
			this.parent.callback.fragment.menuLayout.setVisibility(View.INVISIBLE);
			this.parent.callback.fragment.contentLayout.findViewById(R.id.linebreak).setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The success flag is set before the controller is told. On success the controller
			// gets onCancelled, not onCompleted.
			SettingsManager.getInstance().setFingerprintAuthSuccess(true);
			parent.callback.fragment.controller.onCancelled();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	public final void onBackPressed() {
		// Pops one back-stack entry if there is one, and always cancels the purchase. The
		// fingerprint signal is not cancelled here.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		}

		VisaActivity.getInstance().purchaseCancelled();
	}
}
