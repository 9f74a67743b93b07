/*
 * Drives the modal sign-in screen for a remembered user: it inflates the form, prefills the locked
 * username from the stored user model, validates both fields as they change and on submit, and
 * starts a password login through the auth manager when the form is valid. Validation outcomes go
 * into the inherited fieldValidity map keyed by view id, which isFormValid reads. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy; between those,
 * error events and slot messages arrive through onEvent and onEventMainThread and are shown with
 * showError, which also clears the password.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.util.ArrayMap;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.SupportedLocale;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

public class SignInFragment2 extends CheckoutFragment {

	public static final String TAG = SignInFragment2.class.getCanonicalName();
	/**
	 * Shared user model from the settings manager; signIn writes the username into it, and the
	 * create and clear paths set its remember flag.
	 */
	VmeUser signInModel;

	ClearableEditText usernameField;
	ClearableEditText passwordField;
	TextView usernameHint;
	TextView passwordHint;
	private Button signInButton;
	private TextView titleView;
	private TextView forgotPasswordView;
	/**
	 * Latest username and password seen by the listeners; forgot-password pushes the username as
	 * it stands, and signIn overwrites both from the fields.
	 */
	String username;
	String password;
	/**
	 * Captured from the inflater in onCreateView and used by onResume for activity reporting, so
	 * onResume relies on the view having been created.
	 */
	private Context context;

	public static SignInFragment2 newInstance() {
		SignInFragment2 signInFragment = new SignInFragment2();
		return signInFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus rejects a second registration of the same subscriber, so registration is
		// guarded; onDestroy does the matching unregister.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		signInModel = SettingsManager.getInstance().getVmeUser();
		// The inherited screen value is what the sign-in button's analytics callback reports.
		screen = AnalyticsScreen.SIGN_IN;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onEvent reacts to errors only while the sign-in type is MODEL_SIGN_IN, so this marks the
		// login that follows as belonging to this screen.
		AuthManager.getInstance().signInType = AuthManager.SignInType.MODEL_SIGN_IN;
		final int id = R.string.vco_signin_hint_usernameEmailMobile;
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.vco_fragment_signin_modal, null);

		usernameField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_etSignInUsername);

		passwordField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_etSignInPassword);
		usernameHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInUsernameHint);
		passwordHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInPasswordHint);
		signInButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_btSignIn);
		titleView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInTitle);
		forgotPasswordView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInForgotPassword);

		CheckoutTextUtils.applyPasswordTransformation(passwordField);
		super.bindErrorViews(rootView);
		super.bindLegalLinks(rootView);

		// The username cannot be changed on this screen.
		usernameField.setEnabled(false);

		// For US, AU and CA country codes the hint is set to the same username/email/mobile
		// string; any other country keeps the hint from the layout.
		if (!((SettingsManager.getInstance() != null ? SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null : null)).equals(CountryCode.US)) {
			if ((SettingsManager.getInstance() != null ? SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null : null)
					.equals(CountryCode.AU)) {
				usernameHint.setText(R.string.vco_signin_hint_usernameEmailMobile);
			} else {
				if ((SettingsManager.getInstance() != null ? SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null : null)
						.equals(CountryCode.CA)) {
					usernameHint.setText(R.string.vco_signin_hint_usernameEmailMobile);
				}
			}
		} else {
			usernameHint.setText(R.string.vco_signin_hint_usernameEmailMobile);
		}

		usernameHint.setVisibility(View.VISIBLE);

		rootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

		passwordField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentVisaActivity().showOrHideKeyboard(passwordField, true);
			}
		});

		signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsLogger.ParamsBuilder eventBtnclick = new AnalyticsLogger.ParamsBuilder().setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
						.setEventType(AnalyticsLogger.EventType.CLICK).setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setCallback(screen);

				ArrayMap<String, String> buildParams = AnalyticsLogger.buildParams(eventBtnclick);
				AnalyticsManager.getInstance().reportInfo(buildParams);

				signIn();
				EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SIGN_IN);
			}
		});

		// Leaving the password field with text in it validates it; an empty field is not flagged
		// on blur, and the floating hint label follows focus either way.
		passwordField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(final boolean hasFocus) {
				password = getFieldText(passwordField, password);
				boolean isValueEmpty = TextUtils.isEmpty(password);
				if (!hasFocus && !isValueEmpty) {
					validatePassword(password);
				}
				updateHintLabel(passwordField, passwordHint, R.string.vco_signin_hint_password, 0, hasFocus);
			}
		});

		usernameField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(final boolean hasFocus) {
				// Writes the value from getFieldText back into the field so the displayed text and
				// the cached username match.
				username = getFieldText(usernameField, username);
				usernameField.setText(username);
				boolean isValueEmpty = TextUtils.isEmpty(username);
				if (!hasFocus && !isValueEmpty) {
					validateUsername(username);
				}
				// US, Canada and Australia English locales show the username/email/mobile hint;
				// every other locale shows the email-address hint.
				int usernameHintId = (SettingsManager.getInstance().getLocale() == SupportedLocale.US_ENGLISH
						|| SettingsManager.getInstance().getLocale() == SupportedLocale.CANADA_ENGLISH
						|| SettingsManager.getInstance().getLocale() == SupportedLocale.AUSTRALIA_ENGLISH ? id
						: R.string.vco_common_hint_emailAddress);
				updateHintLabel(usernameField, usernameHint, usernameHintId, 0, hasFocus);
			}
		});

		usernameField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				// While validation is disabled, as showError leaves it, typing does not update the
				// cached username; the first real edit also drops the prefilled marker.
				if (!getValidationDisabled()) {
					username = CheckoutTextUtils.trimNullSafe(s.toString());
					if (usernameField.isPrePopulated()) {
						usernameField.setPrePopulatedFlag(false);
					}
				}
			}
		});

		usernameField.setListener(new ClearableEditText.Listener() {

			@Override
			public void didClearText() {
				// Clearing the username stops the stored user from being remembered; onCreateView
				// had set this flag to true.
				signInModel.setRememberThisUser(false);
			}

		});

		passwordField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				if (!getValidationDisabled()) {
					password = CheckoutTextUtils.trimNullSafe(s.toString());

					// A non-empty password, or one validated before, is always revalidated; an
					// empty field with no validity entry is validated only if validateRequired
					// accepts the empty value, so an untouched field does not show the required
					// error.
					if (!TextUtils.isEmpty(CheckoutTextUtils.trimNullSafe(password)) || fieldValidity.indexOfKey(passwordField.getId()) >= 0) {
						validatePassword(password);
					} else {
						if (FieldValidator.ValidationResult.NOERROR.equals(FieldValidator.validateRequired(password))) {
							validatePassword(password);
						}
					}
					isFormValid();
					// The prefilled marker tracks whether the focused field holds text: typing one
					// character while focused sets it, and deleting back to empty clears it.
					if (password.length() > 0 && passwordField.hasFocus()) {
						passwordField.setPrePopulatedFlag(true);
					} else {
						passwordField.setPrePopulatedFlag(false);
					}
				}
			}
		});

		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					signIn();
				}
				// Returning false lets the default IME handling of the action still run after
				// signIn.
				return false;
			}
		});

		forgotPasswordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the current username to the session state machine for the password
				// recovery flow.
				SessionStateMachine.INSTANCE.pushState(new TextFlag(username, true));
				EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.FORGOT_PASSWORD);
			}
		});

		hideError();

		// A blank stored username starts the user on the username field; otherwise the name is
		// prefilled and validated, focus moves to the password field with its hint label raised,
		// and the username's prefilled flag is reset.
		final String rememberMeUsername = signInModel.getUsername();
		signInModel.setRememberThisUser(true);
		usernameField.setFocusableInTouchMode(true);
		if (CheckoutTextUtils.isBlank(rememberMeUsername)) {
			usernameField.requestFocus();
			usernameField.performClick();
		} else {
			usernameField.setPrePopulatedText(true, rememberMeUsername);
			this.username = rememberMeUsername;
			validateUsername(username);
			passwordField.requestFocus();
			updateHintLabel(passwordField, passwordHint, R.string.vco_signin_hint_password, 0, true);
			passwordField.performClick();
			usernameField.setPrePopulatedFlag(false);
		}
		// The session is marked authenticated once the view is built, before this screen has made
		// any login call.
		SessionManager.getInstance().setAuthenticated(true);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		CountryCode countryCode = ((SettingsManager.getInstance() != null ? SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null : null));
		// Activity reporting is skipped when no locale country is available.
		if (countryCode != null) {
			DdmActivityReporter.sendActivity(this.context, DdmActivityReporter.CountryMerchantId
					.fromCountry((SettingsManager.getInstance() != null ? SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null : null)), DdmActivityReporter.CheckoutPage.SIGN_IN.getTag());
		}
		// The welcome app event is logged and flushed only when the profile enables these events.
		if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_WELCOME.getEventName());
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.flush();
		}

		getActivity().setTitle(getString(R.string.vco_signin_label_signInTitleSignIn));
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

		// The validity entry is removed before the text is cleared, so the password watcher sees
		// an empty field with no prior entry and does not raise the required error; together these
		// make every resume start with an empty password.
		fieldValidity.delete(passwordField.getId());
		passwordField.setText(null);
		passwordField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	public final void signIn() {
		hideError();
		username = CheckoutTextUtils.getTrimmedText(usernameField);

		// The username is stored in the model before validation, so it is kept even when the form
		// is rejected.
		signInModel.setUsername(username);
		password = CheckoutTextUtils.getTrimmedText(passwordField);
		// Both fields are validated without stopping at the first failure, so each shows its own
		// error before isFormValid reads the map.
		validateUsername(username);
		validatePassword(password);

		// are all FormFilled
		boolean formValid = isFormValid();
		if (formValid) {
			SettingsManager.getInstance().setSignUpFlow(false);
			AuthManager.getInstance().loginWithPassword(username, password);
		}

	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	@Override
	public final void onBackPressed() {
		// When this is the last fragment in the stack, back does nothing here.
		if (!VisaActivity.getInstance().isLastFragmentInStack()) {

			VisaActivity.getInstance().popBackOnce();
		}
	}

	private boolean validateUsername(final String usernameStr) {
		// The value is first accepted as an email or US phone (NOERROR or VALID_PHONE_NUMBER);
		// failing that, as an AU phone, where only NOERROR counts.
		FieldValidator.ValidationResult validationResult = FieldValidator.validateContactField(usernameStr, CountryCode.US);
		boolean isVerified = (validationResult == FieldValidator.ValidationResult.NOERROR || validationResult == FieldValidator.ValidationResult.VALID_PHONE_NUMBER);
		if (!isVerified) {
			validationResult = FieldValidator.validatePhone(usernameStr, CountryCode.AU);
			isVerified = (validationResult == FieldValidator.ValidationResult.NOERROR);
		}
		if (!isVerified) {
			// When both checks fail, the message comes from the AU phone result: REQUIRED gives
			// the required-username text, and any other result gives the invalid-username text.
			if (validationResult == FieldValidator.ValidationResult.REQUIRED) {
				final String str = getResources().getString(R.string.vco_signin_error_usernameRequired);
				CheckoutTextUtils.updateFieldError(usernameField, str);
			} else {
				final String str = getResources().getString(R.string.vco_signin_error_usernameInvalid);
				CheckoutTextUtils.updateFieldError(usernameField, str);
			}
			fieldValidity.put(usernameField.getId(), false);
		} else {
			fieldValidity.put(usernameField.getId(), true);
		}
		return isVerified;
	}

	final boolean validatePassword(final String newPassword) {
		FieldValidator.ValidationResult validationResult = FieldValidator.validateRequired(newPassword);
		boolean isVerified = false;
		// Only REQUIRED fails; any other validateRequired result counts as a valid password and
		// clears the field error.
		switch (validationResult) {
		case REQUIRED:
			CheckoutTextUtils.setFieldError(passwordField, getString(R.string.vco_exo_hint_password));
			fieldValidity.put(passwordField.getId(), false);
			break;
		default:
			CheckoutTextUtils.setFieldError(passwordField, null);
			fieldValidity.put(passwordField.getId(), true);
			isVerified = true;
			break;
		}
		return isVerified;
	}

	@Override
	public final void showError(String inputMessage) {
		super.showError(inputMessage);
		// Validation is enabled while the password is cleared so the watcher updates the cached
		// password, and then the validity entry is dropped; the finally block leaves validation
		// disabled and focus on the password field even if a step throws.
		try {
			setValidationDisabled(false);
			passwordField.setText(null);
			fieldValidity.delete(passwordField.getId());
			rootView.scrollTo(0, 0);
		} finally {
			setValidationDisabled(true);
			passwordField.requestFocus();
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(ErrorInfo errorInfo) {
		// Ignored unless the activity exists and the current login was started from this screen;
		// if the fragment is hidden, the back stack is popped down to it so the error appears
		// here.
		if (VisaActivity.getInstance() != null && AuthManager.getInstance().signInType == AuthManager.SignInType.MODEL_SIGN_IN) {
			if (!isVisible()) {
				VisaActivity.getInstance().popTillThisFragment(TAG);
			}
			// A positive attempts value is used directly as a string resource id for the message;
			// otherwise a generic error is shown, and only while the fragment is attached.
			if (errorInfo.getAttempts() > 0) {
				showError(getResources().getString(errorInfo.getAttempts()));
			} else {
				AuthManager.getInstance();
				if (this.isAdded()) {
					showError(BaseManager.getContext().getResources().getString(R.string.vco_common_error_somethingWentWrong));
				}
			}
		}
	}

	/**
	 * EventBus delivers this method on the main thread, so the message can be put into the views
	 * directly.
	 */
	public void onEventMainThread(SlotHolder slot) {
		showError(slot.getMessage());
	}

	@Override
	public void onDestroy() {
		// Unregistering before the parent teardown stops further events from reaching a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
