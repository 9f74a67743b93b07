/*
 * Password sign-in screen built with data binding around SignInViewModel, which calls back into
 * signInClicked and highlightEditText. A non-blank password hides the keyboard and starts a chain
 * of delayed runnables: SignInRevealRunnable plays the circular reveal, and SignInSubmitRunnable
 * then calls loginWithPassword and starts the spinner. ErrorInfo events from the default EventBus
 * reach onEvent, which resets the form and shows either the inline password error or a dialog. The
 * bus registration runs from onCreate to onDestroy. An ErrorInfo given to newInstance is kept
 * until onResume and replayed through the same onEvent.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.BR;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.databinding.VcoExoManualSigninFragmentBinding;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.DialogHelper;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.viewmodel.SignInViewModel;
import com.pelvinex.checkout.widget.ExpandableHeader;

import de.greenrobot.event.EventBus;

public class SignInFragment extends CheckoutFragment implements SignInViewModel.OnSignInViewModelCallbackListener {
	private static final String TAG = SignInFragment.class.getSimpleName();

	/**
	 * Package-private so that SignInRevealRunnable and SignInSubmitRunnable can reach the circular
	 * layout, the button and the spinner. It is set only in onCreateView, so those runnables need
	 * the view to exist.
	 */
	VcoExoManualSigninFragmentBinding binding;

	private SignInViewModel viewModel;

	/**
	 * Event handed over at creation; it is handled once the fragment resumes.
	 */
	private ErrorInfo pendingEvent;

	/**
	 * Creates the sign in fragment; when the session has expired a dialog telling so is shown.
	 * @param isSessionExpired whether the session has expired
	 * @return <code>SignInFragment</code> instance
	 */
	public static SignInFragment newInstance(boolean isSessionExpired) {
		SignInFragment fragment = new SignInFragment();
		Bundle args = new Bundle();
		// onCreate reads this key to decide whether to show the session-expired dialog.
		args.putBoolean("isSessionExpired", isSessionExpired);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Creates the sign in fragment with an event that is handled on resume.
	 *
	 * @param event the event to handle on resume
	 * @return returns a new SignInFragment
	 */
	public static SignInFragment newInstance(ErrorInfo event) {
		SignInFragment fragment = new SignInFragment();
		// This is held only in a field, not in the arguments Bundle, so it is lost if the
		// framework recreates the fragment.
		fragment.pendingEvent = event;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check stops a second registration of the same instance, which EventBus rejects with
		// an exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// Fragments made with newInstance(ErrorInfo) have no arguments, so the null check is
		// required here.
		if (getArguments() != null && getArguments().getBoolean("isSessionExpired")) {
			DialogHelper.showCustomDialog(getContext(), R.layout.vco_exo_error_dialog, R.string.vco_fp_error_session_expired, R.string.vco_fp_error_session_expired_inactivity,
					null, R.string.vco_common_btn_okay, 0, AnalyticsScreen.SESSION_EXPIRED
			).show();
		}
		screen = AnalyticsScreen.SIGN_IN;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.vco_exo_manual_signin_fragment, container, false);
		viewModel = new SignInViewModel(getContext());
		binding.setVariable(BR.viewmodel, viewModel);
		viewModel.setListener(this);
		rootView = binding.getRoot();
		// Posting defers the read until after layout. At onCreateView time rootLayout has not been
		// measured, and getHeight returns 0.
		binding.rootLayout.post(new Runnable() {
			@Override
			public final void run() {
				binding.vcoHeader.setMaxHeight(binding.rootLayout.getHeight());
			}
		});

		binding.vcoHeader.setExpandableHeaderListener(new ExpandableHeader.ExpandableHeaderListener() {


			@Override
			public final void closeButtonPressed() {
			}

			@Override
			public final void noButtonPressed() {
				EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.NO);
				binding.vcoSignInBody.setVisibility(View.INVISIBLE);
			}

			@Override
			public final void yesButtonPressed() {
				// "Yes" records abandonment and ends the purchase with a null result.
				EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.YES).trackAbandonment();
				VisaActivity.getInstance().purchaseCompleted(null);
			}

			@Override
			public final void endOfUpAnimation() {
				// The password field and links are enabled only when the up animation ends.
				// endOfDownAnimation disables them again.
				final Animation hide;
				hide = AnimationUtils.loadAnimation(getContext(),
						R.anim.vco_fade_in);
				hide.setStartOffset(0);
				hide.setDuration(233);
				binding.vcoSignInBody.startAnimation(hide);
				binding.vcoSignInBody.setVisibility(View.VISIBLE);
				binding.vcoLoginEtPassword.setEnabled(true);
				binding.vcoSignInTvNotYou.setEnabled(true);
				binding.vcoSignInTvForgot.setEnabled(true);
				binding.vcoSignInBtnContinue.setEnabled(true);
			}
			@Override
			public final void endOfDownAnimation() {
				binding.vcoLoginEtPassword.setEnabled(false);
				binding.vcoSignInTvNotYou.setEnabled(false);
				binding.vcoSignInTvForgot.setEnabled(false);
				binding.vcoSignInBtnContinue.setEnabled(false);
			}
		});

		binding.vcoLoginEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView textView, int imeId, KeyEvent event) {
				// The Done key acts like the continue button. Returning false lets the platform's
				// default handling of the key still run.
				if (imeId == EditorInfo.IME_ACTION_DONE) {
					viewModel.buttonClick();
				}
				return false;
			}
		});


		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.vcoHeader.setMinHeight(48);
		Animation hide = AnimationUtils.loadAnimation(getContext(),
				R.anim.vco_slide_up);
		hide.setStartOffset(0);
		hide.setDuration(167);
		// The root slides up over 167 ms, then the email row (400 ms offset), password block (500
		// ms) and button row (700 ms) slide in one after another. For example, the button row ends
		// at 700 + 333 = 1033 ms.
		binding.rootLayout.startAnimation(hide);

		Animation translateViewEmail = AnimationUtils.loadAnimation(getContext(),
				R.anim.vco_slide_in_bottom_up_with_alpha_change);
		translateViewEmail.setStartOffset(400);
		translateViewEmail.setDuration(233);
		binding.vcoSignInLlEmail.startAnimation(translateViewEmail);

		Animation translateViewPwd = AnimationUtils.loadAnimation(getContext(),
				R.anim.vco_slide_in_bottom_up_with_alpha_change);
		translateViewPwd.setStartOffset(500);
		translateViewPwd.setDuration(233);
		binding.vcoSignInPwdInfo.startAnimation(translateViewPwd);

		Animation translateBtnView = AnimationUtils.loadAnimation(getContext(),
				R.anim.vco_slide_in_bottom_up_with_alpha_change);
		translateBtnView.setStartOffset(700);
		translateBtnView.setDuration(333);
		binding.vcoSignInRlBtn.startAnimation(translateBtnView);

		//let's show the dialog
		if (pendingEvent != null) {
			// onEvent clears pendingEvent at its end. The replay therefore runs only on the first
			// resume, and any bus event handled earlier also clears it.
			onEvent(pendingEvent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This mirrors the guarded registration in onCreate, so unregistering happens only if the
		// fragment was registered.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onBackPressed() {
		// Back is forwarded to the header, whose yes/no listener decides what follows.
		binding.vcoHeader.backButtonPressed();
	}

	@Override
	public final String getScreenName() {
		return getClass().getSimpleName();
	}


	@Override
	public void signInClicked(String password) {
		// Null, empty and whitespace-only input stop here without a login. For example, "   "
		// trims to "" and shows the password error.
		if (password == null || TextUtils.isEmpty(password.trim())) {
			showPasswordError();
			return;
		}

		VisaActivity.getInstance().showOrHideKeyboard(rootView.findViewById(R.id.vco_login_et_password), false);
		// The reveal starts 700 ms after the keyboard is hidden. SignInRevealRunnable then
		// schedules the submit after the circular reveal's duration plus its start delay.
		rootView.postDelayed(new SignInRevealRunnable(this, password), 700L);

	}

	@Override
	public void highlightEditText(boolean status) {
		// true marks the field's underline as active (blue); false restores the idle gray.
		if (status) {
			binding.vcoRncViewLine.setBackgroundColor(getResources().getColor(R.color.vco_color_true_blue));
		} else {
			binding.vcoRncViewLine.setBackgroundColor(getResources().getColor(R.color.vco_color_lavender_gray));
		}
	}


	/**
	 * EventBus delivers ErrorInfo posts here by this method name, and onResume calls it directly
	 * for the pending event. It first undoes what SignInSubmitRunnable did: it stops the spinner,
	 * restores the button label and clears the password in both the view model and the field.
	 */
	public void onEvent(ErrorInfo errorInfoEvent) {
		binding.spinner.stopAnimation();

		viewModel.setPassword("");
		binding.vcoSignInBtnContinue.setText(getResources().getString(R.string.vco_signin_btn_signIn));
		AnalyticsScreen gaScreen = null;
		View.OnClickListener listener = null;
		int message = 0;
		DialogType type = errorInfoEvent.getDetails();
		// Each dialog case passes the attempt count in the dialog's message position.
		int attempts = errorInfoEvent.getAttempts();
		int title = R.string.vco_common_alert_signinFailureTitle;
		int buttonId = 0;
		int secondaryButtonId = 0;


		EditText passwordEditText = (EditText) rootView.findViewById(R.id.vco_login_et_password);
		passwordEditText.setText("");

		// A null details value throws NullPointerException at this switch.
		switch (type) {

			// A plain failure shows only the inline error, with no dialog.
			case SIGNIN_FAILURE:
				showPasswordError();
				break;

			case LOGIN_N_1:
				gaScreen = AnalyticsScreen.DID_YOU_FORGET_YOUR_PASSWORD;

				listener = new View.OnClickListener() {
					@Override
					public final void onClick(final View v) {

						// The remembered username is read when the button is tapped. The dialog is
						// then dismissed and a TextFlag state for that user is pushed to start the
						// password reset.
						String username = SettingsManager.getInstance().getPreference().getString("vco_rememberedUsername", null);
						EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.RESET_PASSWORD);
						DialogHelper.getCurrentDialog().dismiss();
						SessionStateMachine.INSTANCE.pushState(new TextFlag(username, false));
					}
				};

				title = R.string.vco_login_label_forgot_pwd_ques;
				message = attempts;
				buttonId = R.string.vco_login_btn_forgot_pwd;
				secondaryButtonId = R.string.vco_common_btn_okay;

				DialogHelper.showCustomDialog(getContext(), R.layout.vco_exo_error_dialog, title, message, listener, buttonId, secondaryButtonId, gaScreen).show();
				break;

			case ACCOUNT_LOCKED_TEMP:
				gaScreen = AnalyticsScreen.ACCOUNT_TEMPORARILY_LOCKED;
				listener = new View.OnClickListener() {
					@Override
					public final void onClick(final View v) {
						String username = SettingsManager.getInstance().getPreference().getString("vco_rememberedUsername", null);
						EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.RESET_PASSWORD);
						DialogHelper.getCurrentDialog().dismiss();
						SessionStateMachine.INSTANCE.pushState(new TextFlag(username, false));

					}
				};

				title = R.string.vco_login_label_reset_your_pwd;
				message = attempts;
				buttonId = R.string.vco_login_btn_reset_pwd;
				secondaryButtonId = R.string.vco_common_btn_okay;
				DialogHelper.showCustomDialog(getContext(), R.layout.vco_exo_error_dialog, title, message, listener, buttonId, secondaryButtonId, gaScreen).show();
				break;

			case ACCOUNT_LOCKED_PERM:
				gaScreen = AnalyticsScreen.ACCOUNT_LOCKED;
				listener = new View.OnClickListener() {
					@Override
					public final void onClick(final View v) {
						String tag = TAG;
						// This opens an email to support with empty arguments, then dismisses the
						// dialog.
						CheckoutTextUtils.sendEmail("", "", getContext());
						DialogHelper.getCurrentDialog().dismiss();
						EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.CUSTOMER_SUPPORT);
					}
				};

				title = R.string.vco_login_label_contact_cust_support;
				message = attempts;
				buttonId = R.string.vco_login_btn_cust_support;
				secondaryButtonId = R.string.vco_common_btn_okay;
				DialogHelper.showCustomDialog(getContext(), R.layout.vco_exo_error_dialog, title, message, listener, buttonId, secondaryButtonId, gaScreen).show();
				break;
			case DEVICE_LOCKED:
				gaScreen = AnalyticsScreen.TOUCH_ID_DEVICE_LOCKED;
				message = R.string.vco_login_label_try_again_later;
				break;
		}

		// This runs for every type, including those with no case, so a pending event is never
		// replayed twice.
		pendingEvent = null;

	}


	/**
	 * Shows the wrong password state: red hint, red line, vibration and a shake.
	 */
	private void showPasswordError() {
		// The red hint style and red underline persist until highlightEditText recolors the line.
		TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_password);
		textInputLayout.setHintTextAppearance(R.style.AppTheme_TextFloatLabelAppearance_red);

		rootView.findViewById(R.id.vco_rnc_view_line).setBackgroundColor(getResources().getColor(R.color.vco_color_true_red));
		Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.com_pelvinex_checkout_shake_text);
		Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 300 ms, which needs the VIBRATE permission.
		vibrator.vibrate(300);
		rootView.findViewById(R.id.vco_signIn_pwd_info).startAnimation(hide);
	}
}
