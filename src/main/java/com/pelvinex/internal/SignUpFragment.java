/*
 * Runs a sign-up form with first name, last name and email fields, floating hint labels, inline
 * validation, a cookie banner, a sign-in link and a learn-more dialog. onCreateView wires every
 * listener, pre-fills fields from the purchase info when the values pass validation, and shows any
 * error message passed in the arguments. Submitting, by the Continue button or by IME Done on last
 * name, trims and validates all three fields. On success it stores the email, sets the sign-up
 * flow flag and calls EnrollmentManager.lookUpUserName. EventBus is registered in onResume and
 * unregistered in onPause, and error events come back as SlotHolder posts that onEventMainThread
 * shows. Cookie banner changes go through UiHandler messages, and the handler holds the fragment
 * only by a weak reference.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaUserInfo;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class SignUpFragment extends CheckoutFragment   {

	// Encoded table from which the argument bundle key is built.
	private static byte[] encodedStrings;
	// Opaque counters; they do not affect the decoded text.
	private static int branchSeed;
	private static int branchState;

	EditText emailField ;

	ClearableEditText firstNameField ;
	ClearableEditText lastNameField ;


	
 
	/**
	 * Floating labels above each input; updateHintLabel and the focus listeners change their text
	 * state and switch their style between focused and unfocused.
	 */
	TextView emailHint;
	TextView firstNameHint;
	TextView lastNameHint;



	ScrollView scrollContainer;

	 private Button continueButton;
	 Context context;


	 private View goToSignInView ;
	 private TextView goToSignInText;

	private TextView learnMoreText;

	 /**
	  * Session user taken in onCreate; the afterTextChanged callbacks copy each trimmed field into
	  * it after every edit, so it tracks the form before submit too.
	  */
	 VmeUser validationNotifier;
	 private RelativeLayout signUpRoot;

	LinearLayout cookieBanner;

	// First name, last name entered by user.
	String firstName;
	String lastName;
	/**
	 * Unlike the name fields, the email watcher overwrites this with the raw untrimmed text on
	 * each keystroke; focus changes and submit trim it again.
	 */
	String email;
	private TextView useCookiesText;
	private static final String TAG = SignUpFragment.class.getCanonicalName();

	/**
	 * Built with the no-argument Handler constructor, so messages go to the looper of the thread
	 * that constructs the fragment.
	 */
	final UiHandler handler = new UiHandler(this);
	/**
	 * Guards ACCEPT_COOKIES so the banner is hidden and the tracking dimensions are set at most
	 * once per fragment instance.
	 */
	private boolean cookiesAccepted = false;

	static {
		// The table must be filled here, before newInstance or onCreateView call decodeString,
		// because both read it.
		initEncodedStrings();
		branchSeed = 0;
		branchState = 1;
	}

	/**
	 * Stores gurl under a key rebuilt from encodedStrings[5]. onCreateView rebuilds the key with
	 * the same seed and reads the value back as an error message, so both sites must keep passing
	 * the same seed.
	 */
	public static SignUpFragment newInstance(String gurl) {
		SignUpFragment fragment = new SignUpFragment();
		Bundle args = new Bundle();
		byte seed = encodedStrings[5];
		args.putString(decodeString(seed, seed, seed).intern(), gurl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		validationNotifier = SettingsManager.getInstance().getVmeUser();
		// Records when the sign-up screen was loaded, in epoch milliseconds, on the shared
		// settings.
		SettingsManager.getInstance().setTimeOfSignUpScreenLoad(System.currentTimeMillis());
		this.screen = AnalyticsScreen.SIGN_UP;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Captured before anything else because the listeners below use it for setTextAppearance
		// and for the activity report in onResume.
		context = inflater.getContext();
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.vco_fragment_signup, null);
		cookieBanner = (LinearLayout) rootView.findViewById(R.id.com_pelvinex_checkout_tv_signup_cookie_banner_lyt);
		useCookiesText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_signup_use_cookies);
		setHtmlLinks(R.string.vco_signup_label_useCookies, useCookiesText, true, -1);
		firstNameField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_etSignUpFirstName);
		lastNameField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_etSignUpLastName);
		emailField =(EditText) rootView.findViewById(R.id.com_pelvinex_checkout_etSignUpConfirmationEmail);

		firstNameHint = (TextView)  rootView.findViewById(R.id.com_pelvinex_checkout_tvSignUpFirstNameHint);
		lastNameHint = (TextView)  rootView.findViewById(R.id.com_pelvinex_checkout_tvSignUpLastNameHint);
		emailHint = (TextView)  rootView.findViewById(R.id.com_pelvinex_checkout_tvSignUpConfirmationEmailHint);



		scrollContainer= (ScrollView)  rootView.findViewById(R.id.com_pelvinex_checkout_sv_signup_container);

		goToSignInView  =   rootView.findViewById(R.id.com_pelvinex_checkout_signUpGoToSignIn);
		continueButton = (Button)  rootView.findViewById(R.id.com_pelvinex_checkout_btSignUpContinue);

		goToSignInText = (TextView)  rootView.findViewById(R.id.com_pelvinex_checkout_tvSignUpGoToSignIn);

		learnMoreText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_learn_more);


		bindErrorViews(rootView);

		scrollContainer.scrollTo(0, 0);
		CheckoutTextUtils.setRightArrowIcon(context, goToSignInText);
		signUpRoot = (RelativeLayout) rootView.findViewById(R.id.com_pelvinex_checkout_sv_signup_RL);
		TextView signUpVersion = ((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_signup_version));
		signUpVersion.setText("V 4.6.0");

		scrollContainer.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);

		// Before pushing the sign-in state, marks the cookie policy as viewed if the banner is
		// showing, turns the sign-up flow flag off, and resets pending billing, payment and
		// address backups and the stored scroll positions.
		goToSignInView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cookieBanner.getVisibility() == View.VISIBLE) {
					PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
				}
				SettingsManager.getInstance().setSignUpFlow(false);
				SettingsManager.getInstance().setNewBillingAddressId(null);
				SettingsManager.getInstance().setNewPaymentInstrument(null);
				SettingsManager.getInstance().setNewAddressBackup(null);
				SettingsManager.getInstance().setBABackup(null);
				SettingsManager.getInstance().updateCardScrollPosition(false, null);
				SettingsManager.getInstance().updateAddressScrollPosition(false,null );
				SettingsManager.getInstance().updateAddressScrollPositionForPIFlow(false, null);
				SessionStateMachine.INSTANCE.pushState(new TextFlagDefault(null, false));
				EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.SIGN_IN);

			}
		});

		continueButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().reportInfo(com.pelvinex.checkout.utils.AnalyticsLogger.buildParams(
						new com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder().setActionType(com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent.BUTTON_CLICK).setEventType(com.pelvinex.checkout.utils.AnalyticsLogger.EventType.CLICK).setFlowType(com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType.SCREEN).setCallback(screen)));
				// Clears earlier errors first, so only the results of this submit remain on
				// screen.
				hideError();
				scrollContainer.scrollTo(0, 0);
				// Trimmed values are kept in the fields so the focus listeners and the lookup
				// below see the same text that was validated.
				firstName = CheckoutTextUtils.getTrimmedText(firstNameField);
				lastName = CheckoutTextUtils.getTrimmedText(lastNameField);
				email = CheckoutTextUtils.getTrimmedText(emailField);
				// An entry in fieldValidity makes the text watchers revalidate on every keystroke
				// from now on. The validate calls below overwrite these values.
				fieldValidity.put(firstNameField.getId(), false);
				fieldValidity.put(lastNameField.getId(), false);
				// Each validate call sits before the &&, so it always runs and every field shows
				// its own error. For example, a blank first name and a malformed email both get
				// marked, and isValid ends false.
				boolean isValid = validateFirstName(firstName);
				isValid = validateLastName(lastName) && isValid;
				isValid = validateEmail(email) && isValid;
				if (isValid) {
					if (cookieBanner.getVisibility() == View.VISIBLE) {
						PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
					}
					EventTracker.getInstance().setDimension(TrackingDimension.LOGIN_STATUS
							, CheckoutConstants.CustomerType.NEW.getLabel());

					// Reached only when all three checks pass; the session user gets the same
					// trimmed email that is passed to the lookup.
					SettingsManager.getInstance().getVmeUser().setNotificationsEmailAddress(email);
					SettingsManager.getInstance().setSignUpFlow(true);
					EnrollmentManager.getInstance().lookUpUserName(email,  firstName,  lastName);
				} else {
					// Keeps the top of the form in view so the first error messages are visible.
					scrollContainer.scrollTo(0, 0);
				}
			}
		});

		firstNameField.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Live revalidation starts only once the field has an entry in fieldValidity, which
				// happens after its first blur or a submit. Until then no error appears while
				// typing.
				if (fieldValidity.indexOfKey(firstNameField.getId()) >= 0) {
					validateFirstName(s.toString());
				}
				// Any edit clears the pre-populated flag, so a pre-filled name the user changes is
				// no longer marked as pre-populated.
				if(firstNameField.isPrePopulated())
				{
					firstNameField.setPrePopulatedFlag(false);
				}
				// Runs on every change, whether or not live validation has started for this field.
				isFormValid();
			}

			@Override
			public void afterTextChanged(Editable s) {
				validationNotifier.setFirstName(CheckoutTextUtils.getTrimmedText(firstNameField));
			}


		});

		firstNameField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				firstName = getTrimmedText(firstNameField, firstName);
				firstNameField.setText(firstName);

				updateHintLabel(firstNameField, firstNameHint, R.string.vco_signup_hint_signUpFirstName, 0, hasFocus);

				// Blurring the field adds its entry to fieldValidity, which turns on live
				// revalidation in the text watcher above, and shows any error at once.
				if (!hasFocus) {
					fieldValidity.put(firstNameField.getId(), false);
					validateFirstName(firstName);
				}
				firstNameHint.setTextAppearance(context, hasFocus ? R.style.com_pelvinex_checkout_VisaCheckoutHintLabelFocused
						: R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
			}

		});

		lastNameField.addTextChangedListener(new SimpleTextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (fieldValidity.indexOfKey(lastNameField.getId()) >= 0) {
					validateLastName(s.toString());
				}
				if(lastNameField.isPrePopulated())
					lastNameField.setPrePopulatedFlag(false);
				isFormValid();

			}

			@Override
			public void afterTextChanged(Editable s) {
				validationNotifier.setLastName(CheckoutTextUtils.getTrimmedText(lastNameField));
			}


		});

		lastNameField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				lastName = getTrimmedText(lastNameField, lastName);
				lastNameField.setText(lastName);

				updateHintLabel(lastNameField, lastNameHint, R.string.vco_signup_hint_signUpLastName, 0, hasFocus);
				if (!hasFocus) {
					fieldValidity.put(lastNameField.getId(), false);
					validateLastName(lastName);
				}
				lastNameHint.setTextAppearance(context, hasFocus ? R.style.com_pelvinex_checkout_VisaCheckoutHintLabelFocused
						: R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
			}

		});

		// Duplicates the Continue button's submit path, first writing the trimmed last name back
		// into its field. Returning false leaves the action unconsumed, so the platform's default
		// handling of Done still runs.
		lastNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE) {
					lastNameField.setText(CheckoutTextUtils.getTrimmedText(lastNameField));
					hideError();
					scrollContainer.scrollTo(0, 0);
					firstName = CheckoutTextUtils.getTrimmedText(firstNameField);
					lastName = CheckoutTextUtils.getTrimmedText(lastNameField);
					email = CheckoutTextUtils.getTrimmedText(emailField);
					fieldValidity.put(firstNameField.getId(), false);
					fieldValidity.put(lastNameField.getId(), false);
					boolean isValid = validateFirstName(firstName);
					isValid = validateLastName(lastName) && isValid;
					isValid = validateEmail(email) && isValid;

					if (isValid) {
						if (cookieBanner.getVisibility() == View.VISIBLE) {
							PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
						}
						EventTracker.getInstance().setDimension(TrackingDimension.LOGIN_STATUS
								, CheckoutConstants.CustomerType.NEW.getLabel());

						SettingsManager.getInstance().getVmeUser().setNotificationsEmailAddress(email);
						SettingsManager.getInstance().setSignUpFlow(true);
						EnrollmentManager.getInstance().lookUpUserName(email,  firstName,  lastName);

					} else {
						scrollContainer.scrollTo(0, 0);
					}
				}
				return false;
			}
		});


		 emailField.addTextChangedListener(new SimpleTextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Stored untrimmed on every keystroke; the focus listener and submit trim it
				// later.
				email = s.toString();
				if (fieldValidity.indexOfKey(emailField.getId()) >= 0) {
					validateEmail(s.toString());
				}
				isFormValid();

			}

			@Override
			public void afterTextChanged(Editable s) {
				validationNotifier.setNotificationsEmailAddress(CheckoutTextUtils.getTrimmedText(emailField));
			}


		});

		emailField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				email = getTrimmedText(emailField, email);
				// setText on a plain EditText fires the text watcher above, which assigns email
				// again and, once the field has an entry in fieldValidity, revalidates it.
				emailField.setText(email);
				// Uses the field's current focus rather than the hasFocus argument to pick the
				// label state.
				updateHintLabel(emailField, emailHint ,R.string.vco_common_hint_emailAddress, 0, emailField.hasFocus());

				// Unlike the name fields, blurring an empty email neither starts live validation
				// nor shows the required error; that error first appears on submit.
				if (!hasFocus && !TextUtils.isEmpty(email)) {
					fieldValidity.put(emailField.getId(), false);
					validateEmail(email);
				}
				emailHint.setTextAppearance(context, hasFocus ? R.style.com_pelvinex_checkout_VisaCheckoutHintLabelFocused
						: R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
			}

		});

		learnMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentVisaActivity().showAlertDialog(getActivity(), DialogType.LEARN_MORE, null, null,
						getString(R.string.vco_signup_alert_learnMore));
			}
		});

		useCookiesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the banner; unlike ACCEPT_COOKIES it neither stores the preference
				// nor sets cookiesAccepted.
				handler.sendEmptyMessage(UiHandler.HIDE_COOKIE_BANNER);
			}
		});


		// Once the policy flag exists, which SHOW_COOKIE_BANNER stores when it shows the banner,
		// any touch that reaches the root sends ACCEPT_COOKIES. Returning true claims that touch
		// for the root.
		signUpRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isCovered = false;
				if (PreferenceStore.getInstance().contains("vco_cookie_policy_viewed")) {
					handler.sendEmptyMessage(UiHandler.ACCEPT_COOKIES);
					isCovered = true;
				}
				return isCovered;
			}
		});

		cookieBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(UiHandler.ACCEPT_COOKIES);
			}
		});


		// Queued rather than handled now, so the banner check runs after onCreateView has
		// returned.
		handler.sendEmptyMessage(UiHandler.SHOW_COOKIE_BANNER);

		VisaUserInfo visaUserInfo = SessionManager.getInstance().getPurchaseInfo().getVisaUserInfo();
		if(visaUserInfo != null){
			// Each pre-filled value must pass the same check used on submit; the email is only
			// checked for format.
			if(FieldValidator.validateName(visaUserInfo.getFirstName()).equals(FieldValidator.ValidationResult.NOERROR))
			{
				firstNameField.setPrePopulatedText(true, visaUserInfo.getFirstName());
			}
			if(FieldValidator.validateName(visaUserInfo.getLastName()).equals(FieldValidator.ValidationResult.NOERROR))
			{
				lastNameField.setPrePopulatedText(true, visaUserInfo.getLastName());
			}

			if(FieldValidator.isValidEmailFormat(visaUserInfo.getEmailAddress())){
				emailField.setText(visaUserInfo.getEmailAddress());
			}

		}
		hideError();
		bindLegalLinks(rootView);
		SessionManager.getInstance().setAuthenticated(true);
		byte seed = encodedStrings[5];
		// Reads back what newInstance stored under the same rebuilt key; a non-blank value is
		// shown as the screen's error.
		String errorMessage = getArguments().getString(decodeString(seed, seed, seed).intern());
		if (!CheckoutTextUtils.isBlank(errorMessage)) {
			branchSeed = (branchState + 95) % 128;
			showError(errorMessage	);
		}
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);


		new StringBuilder( ">onCreateView" ).append(rootView);
		return rootView;

	}

	/**
	 * Restores hint labels for any field whose text survived, then focuses the first field that is
	 * empty or marked invalid, checking email, first name and last name in that order. For
	 * example, with a valid email and an empty first name, the first name field takes focus. An
	 * accessibility event is sent for the focused field.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(!TextUtils.isEmpty(emailField.getText().toString())){
			updateHintLabel( emailField,  emailHint, R.string.vco_common_hint_emailAddress, 0, emailField.hasFocus());
		}
		if(!TextUtils.isEmpty(firstNameField.getText().toString())){
			updateHintLabel( firstNameField,  firstNameHint, R.string.vco_signup_hint_signUpFirstName, 0, firstNameField.hasFocus());
		}
		if(!TextUtils.isEmpty(lastNameField.getText().toString())){
			updateHintLabel( lastNameField,  lastNameHint, R.string.vco_signup_hint_signUpLastName, 0, lastNameField.hasFocus());
		}
		if (TextUtils.isEmpty(emailField.getText().toString())
				|| !fieldValidity.get(emailField.getId())) {
			emailField.requestFocus();
			emailField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		} else if (TextUtils.isEmpty(firstNameField.getText().toString())
				|| !fieldValidity.get(firstNameField.getId())) {
			firstNameField.requestFocus();
			firstNameField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		} else if (TextUtils.isEmpty(lastNameField.getText().toString())
				|| !fieldValidity.get(lastNameField.getId())) {
			lastNameField.requestFocus();
			lastNameField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

		}



	}

	@Override
	public void onStart() {
		super.onStart();
 

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so events reach this fragment only while it is
		// resumed.
		EventBus.getDefault().unregister(this);
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the error shown on each field when the fragment stops.
		emailField.setError(null);
		firstNameField.setError(null);
		lastNameField.setError(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}




	/**
	 * Verifies if the first name entered is correct.
	 */
	private boolean validateFirstName(String firstName){
		// Maps the validator result to the field error: REQUIRED shows the missing-name text,
		// INVALID the invalid-characters text, and any other result clears the error and passes.
		FieldValidator.ValidationResult result = FieldValidator.validateName(firstName);
		boolean isValid = false;
        switch (result) {
        case REQUIRED:
        	CheckoutTextUtils.updateFieldError(firstNameField, getString(R.string.vco_signup_error_firstName));
    		break;
        case INVALID:
        	CheckoutTextUtils.updateFieldError(firstNameField, getString(R.string.vco_signup_error_invalidCharactersLastName));
            break;
		default:
        	CheckoutTextUtils.updateFieldError(firstNameField,  null);
    		isValid = true;
            break;
		}

		// Records the outcome. An existing entry turns on live revalidation in the text watcher,
		// and onViewStateRestored reads it to choose which field gets focus.
		fieldValidity.put(firstNameField.getId(), isValid);
		return isValid;
	}


	/**
	 * Verifies if the last name entered is correct.
	 */
	final boolean validateLastName(String lastName){
		// Same mapping as validateFirstName, with last-name messages; the result is stored under
		// the last name field's id.
		FieldValidator.ValidationResult validationResult = FieldValidator.validateName(lastName);
		boolean isValid = false;
        switch (validationResult) {
        case REQUIRED:
        	CheckoutTextUtils.updateFieldError(lastNameField, getString(R.string.vco_signup_error_lastName));
    		break;
        case INVALID:
        	CheckoutTextUtils.updateFieldError(lastNameField,
                    getString(R.string.com_pelvinex_checkout_tvSignUp_lname_error_invalid_chars));
            break;
		default:
        	CheckoutTextUtils.updateFieldError(lastNameField,  null);
    		isValid = true;
            break;
		}

		fieldValidity.put(lastNameField.getId(), isValid);
		return isValid;
	}


	/**
	 * Verifies if the notifications email entered is correct.
	 */
	final boolean validateEmail(String email){
		// REQUIRED and INVALID set their own messages, and any other result clears the error; the
		// outcome is stored under the email field's id.
		FieldValidator.ValidationResult result = FieldValidator.validateEmail(email);
		new StringBuilder("Validity for notifications email: ").append(email).append(" is: ").append(result);
		boolean isValid = false;
        switch (result) {
        case REQUIRED:
        	CheckoutTextUtils.updateFieldError(emailField, getResources().getString(R.string.vco_signup_error_emailRequired));
        	 break;
        case INVALID:
        	CheckoutTextUtils.updateFieldError(emailField, getResources().getString(R.string.vco_signup_error_emailInvalid));
            break;
		default:
        	CheckoutTextUtils.updateFieldError(emailField,  null);
        	isValid = true;
            break;
		}
		fieldValidity.put(emailField.getId(), isValid);
		return isValid;
	}


	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);


		CountryCode countryCode = null;
		// The activity report is sent only when settings and a locale exist and a country code can
		// be read.
		if(SettingsManager.getInstance() !=null && SettingsManager.getInstance().getLocale() != null){
			countryCode = SettingsManager.getInstance().getLocale().getCountry();
		}
		if(countryCode != null){
			DdmActivityReporter.sendActivity(context ,DdmActivityReporter.CountryMerchantId.fromCountry(countryCode)
					,DdmActivityReporter.CheckoutPage.LANDING_PAGE.getTag());
		}

		// The email label is refreshed only while the field has focus; the name labels are
		// refreshed whenever the field holds text.
		if(emailField.hasFocus()){
			updateHintLabel( emailField,  emailHint, R.string.vco_common_hint_emailAddress, 0, emailField.hasFocus());
		}
		if(!TextUtils.isEmpty(firstNameField.getText().toString())){
			updateHintLabel( firstNameField,  firstNameHint, R.string.vco_signup_hint_signUpFirstName, 0, firstNameField.hasFocus());
		}
		if(!TextUtils.isEmpty(lastNameField.getText().toString())){
			updateHintLabel( lastNameField,  lastNameHint, R.string.vco_signup_hint_signUpLastName, 0, lastNameField.hasFocus());
		}
		// Logs the enroll analytics event and flushes it at once when the profile enables app
		// events.
		if(SessionManager.getInstance().getProfile().isFBAppEventsEnabled()){
			AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_ENROLL.getEventName());
			AnalyticsLogger.INSTANCE.flush();

		}
		getActivity().setTitle(getString(R.string.vco_signup_label_signUpTitle));
		// The window-state event makes accessibility services announce the new title.
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	/**
	 * On the last fragment in the stack only the keyboard is hidden. Otherwise the state machine
	 * and the fragment back stack are popped together, so the two stay in step.
	 */
	@Override
	public final void onBackPressed() {
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
		if (!VisaActivity.getInstance().isLastFragmentInStack()) {
			SessionStateMachine.INSTANCE.popState();
			VisaActivity.getInstance().popBackOnce();
		}
	}


	/**
	 * With greenrobot EventBus, onEvent runs on the posting thread. The fragment first pops back
	 * to itself if hidden, then reposts a generic enrollment error as a SlotHolder, so
	 * onEventMainThread shows it on the main thread.
	 */
	public void onEvent(TokenHolder holder) {

		if (!this.isVisible()) {
			VisaActivity.getInstance().popTillThisFragment(TAG);
		}
		SlotHolder errorHolder = new SlotHolder();
		String errorMessage = VisaActivity.getInstance().getString(
				R.string.com_pelvinex_checkout_error_enroll_generic);
		errorHolder.setMessage(errorMessage);
		EventBus.getDefault().post(errorHolder);
	}


	/**
	 * Same path as the TokenHolder handler, except that holder.getIndex() is used as the string
	 * resource id for the message.
	 */
	public void onEvent(LevelHolder holder) {

		if (!this.isVisible()) {
			VisaActivity.getInstance().popTillThisFragment(TAG);
		}
		SlotHolder errorHolder = new SlotHolder();
		String errorMessage = VisaActivity.getInstance().getString(
				holder.getIndex());
		errorHolder.setMessage(errorMessage);
		EventBus.getDefault().post(errorHolder);

	}

	public void onEventMainThread(SlotHolder errorHolder) {

		showError(errorHolder.getMessage());

	}

	/**
	 * Hands off to the handler, so openCookies runs on the handler's thread instead of the posting
	 * thread.
	 */
	public void onEvent(WebPage webPage) {
		handler.sendEmptyMessage(UiHandler.SHOW_COOKIES);
	}

	// Rebuilds a string from the encoded table by successive subtraction.
	private static String decodeString(short lengthSeed, short offsetSeed, int valueSeed) {
		// The output length is 8 minus three times lengthSeed, and the first byte is valueSeed
		// times 4 plus 101. Each later byte is the previous one minus the next table entry, read
		// from index 4 minus three times offsetSeed. The deprecated String(byte[], int)
		// constructor turns each byte into a char with a zero high byte.
		int length = 8 - lengthSeed * 3;
		byte[] table = encodedStrings;
		byte[] out = new byte[length];
		int value = valueSeed * 4 + 101;
		int index = 4 - offsetSeed * 3;
		int position = 0;
		while (true) {
			out[position++] = (byte) value;
			if (position == length) {
				return new String(out, 0);
			}
			byte delta = table[index];
			branchState = (branchSeed + 81) % 128;
			value -= delta;
			index++;
			branchState = (branchSeed + 69) % 128;
		}
	}

	private static void initEncodedStrings() {
		encodedStrings = new byte[]{28, 114, -14, 4, -13, 0, 3, -3, 37, -38, 12};
	}

	/**
	 * The message codes select one cookie banner action each; messages with any other code are
	 * ignored.
	 */
	private static final class UiHandler extends Handler {
		public static final int SHOW_COOKIES = 1004;
		public static final int SHOW_COOKIE_BANNER = 1002;
		public static final int HIDE_COOKIE_BANNER = 1003;
		public static final int ACCEPT_COOKIES = 1001;
		private final WeakReference<SignUpFragment> fragmentRef;

		public UiHandler(SignUpFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}
		@Override
		public final void handleMessage(Message msg) {
			// If the fragment has already been collected, the message is dropped.
			SignUpFragment fragment = fragmentRef.get();
			if (fragment != null) {
				switch (msg.what) {
					case ACCEPT_COOKIES:
						if (!fragment.cookiesAccepted) {
							fragment.cookieBanner.setVisibility(View.GONE);
							PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
							EventTracker.getInstance()
									.setDimension(TrackingDimension.COOKIE_POLICY_ACCEPTED, "True");
							EventTracker.getInstance().setDimension(
									TrackingDimension.CAN_DROP_ESSENTIAL_COOKIES,
									"True");
							fragment.cookiesAccepted = true;
						}
						break;
					case SHOW_COOKIE_BANNER:
						// The banner appears only when the session reports cookies accepted and
						// the policy flag has not yet been stored. Showing it stores the flag
						// right away, so it appears at most once for a given preference store, and
						// the next touch on the root accepts cookies and hides it.
						if (SessionManager.getInstance().isCookiesAccepted()) {
							if (!PreferenceStore.getInstance()
									.contains("vco_cookie_policy_viewed")) {
								fragment.cookieBanner.setVisibility(View.VISIBLE);
								PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
								EventTracker.getInstance().setDimension(TrackingDimension.COOKIE_BANNER_DISPLAYED
										, "True");
							}
						}
						break;
					case HIDE_COOKIE_BANNER:
						fragment.cookieBanner.setVisibility(View.GONE);
						break;

					case SHOW_COOKIES:
						fragment.openCookies();
						break;
					default:
						break;
				}
			}
		}
	}
}
