/*
 * Implements a sign-in screen as a checkout fragment. newInstance stores a user's name, message,
 * kind tag and flag in the fragment arguments, under keys that decodeString builds from the static
 * byte table that initTable fills. onCreate registers with EventBus and resets leftover checkout
 * state. onCreateView binds the views, restores the remember-me checkbox and any remembered
 * username from preference stores, prefills the fields and shows any error passed in the
 * arguments. signIn validates both fields, saves or wipes the remembered username according to the
 * checkbox and cookie consent, then calls AuthManager.loginWithPassword. Results come back through
 * the EventBus onEvent handlers, while the inner listeners and watchers keep the username and
 * password fields in sync with their text.
 */
package com.pelvinex.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.newrelic.agent.android.tracing.Trace;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AccountCard;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.SupportedLocale;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

public class SignInFragment3 extends
        CheckoutFragment {

    /**
     * Holds the byte table that decodeString reads. The field initializer runs before the static
     * block below because it comes first in the text, so the null here is replaced by initTable
     * before any static method can run.
     */
    private static byte[] encodedTable = null;

    /**
     * Packs the user into a Bundle under four keys and chooses the title mode. The same four
     * decodeString argument triples are used again in onCreateView to read the values back, so a
     * writer and its reader must keep identical triples.
     */
    @Trace
    public static SignInFragment3 newInstance(
            final NamedFlag user) {

        final SignInFragment3 res =
                new SignInFragment3();
        final Bundle args =
                new Bundle();
        args.putString(SignInFragment3.decodeString((byte) 8,
                (byte) 5,
                (byte) 0).intern(),
                user.getName());
        args.putString(SignInFragment3.decodeString((byte) 6,
                (byte) 0,
                (byte) 8).intern(),
                user.getMessage());
        // The tag is the simple name of NamedValueDefault when the user is one, and the simple
        // name of TextFlagDefault otherwise. onCreateView compares it with NamedValueDefault's
        // name to decide whether to wipe remembered data.
        args.putString(SignInFragment3.decodeString((byte) 3,
                (byte) 15,
                (byte) 1).intern(),
                user == null ? null :
                        user instanceof NamedValueDefault ? NamedValueDefault.class
                                .getSimpleName() : TextFlagDefault.class.getSimpleName());
        args.putBoolean(SignInFragment3.decodeString((byte) 0,
                (byte) 28,
                (byte) 1).intern(),
                user.isEnabled());

        res.setArguments(args);
        // An empty name gives NEW and any non-empty name gives RETURNING. onResume uses this to
        // pick the title string.
        res.mode = TextUtils.isEmpty(user.getName()) ?
                SignInMode.NEW :
                SignInMode.RETURNING;
        return res;
    }

    static {
        SignInFragment3.initTable();
    }

    public static final String TAG =
            SignInFragment3.class.getCanonicalName();
    private VmeUser signInPresenter;
    private Context context;

    ClearableEditText usernameField;
    ClearableEditText passwordField;
    private View goToSignUpView;
    private TextView forgotPasswordLink;
    private Button signInButton;
    CheckBox rememberCheckBox;
    TextView usernamePrefsLink;
    private PreferenceStore secureStore;
    private TextView usernameHint;
    private TextView titleText;
    private TextView goToSignUpText;
    private TextView titleView;

    boolean rememberChecked;
    TextView passwordHint;
    String password;
    String username;
    public enum SignInMode {
        RETURNING,
        NEW
    }
    private SignInMode mode =
            SignInMode.NEW;

    /**
     * Runs before onCreateView and puts the session into a clean normal sign-in state, so that a
     * later error event is handled by this screen.
     */
    @Override
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so the instance is subscribed only once. onDestroy removes the
        // subscription.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
        this.signInPresenter =
                SettingsManager.getInstance().getVmeUser();
        this.secureStore =
                SettingsManager.getInstance().getPreference();
        this.screen = AnalyticsScreen.SIGN_IN;

        // onEvent(ErrorInfo) only reacts while the sign-in type is NORMAL_SIGNIN, so this line is
        // what turns error handling on for this screen.
        AuthManager.getInstance().signInType =
                AuthManager.SignInType.NORMAL_SIGNIN;

        // Clears the drafts and scroll positions left by a sign-up or payment flow. signIn repeats
        // the same reset just before logging in.
        SettingsManager.getInstance()
                .setSignUpFlow(false);
        SettingsManager.getInstance()
                .setNewBillingAddressId((String) null);
        SettingsManager.getInstance()
                .setNewPaymentInstrument((AccountCard) null);
        SettingsManager.getInstance()
                .setNewAddressBackup((ContactAddress) null);
        SettingsManager.getInstance()
                .setBABackup((ContactAddress) null);
        SettingsManager.getInstance()
                .updateCardScrollPosition(false, null);
        SettingsManager.getInstance()
                .updateAddressScrollPosition(false, null);
        SettingsManager.getInstance()
                .updateAddressScrollPositionForPIFlow(false, null);

        if (SettingsManager.getInstance()
                .getIntentData() != null) {
            SettingsManager.getInstance()
                    .getIntentData()
                    .getIntentCreateResponse()
                    .setPaymentInstrument(null);
        }
        // Drops the access token and fingerprint state, so the login that follows starts without a
        // session.
        SessionManager.getInstance()
                .setAccessToken((String) null);
        SessionManager.getInstance().resetFingerprintState();
    }

    /**
     * Builds the screen, decides the initial checkbox state and focus, and shows any error passed
     * in the arguments. The steps are ordered: the checkbox listener is attached halfway through,
     * so checkbox changes made after that point also persist through setRememberMe.
     */
    @Trace
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        this.context =
                inflater.getContext();
        // Inflated with no parent, so layout params from a container are not applied.
        this.rootView =
                inflater.inflate(R.layout.vco_fragment_signin, null);
        showProgress(false);
        this.titleText =
                (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInTitle);
        this.usernameField =
                (ClearableEditText) this.rootView.findViewById(R.id.com_pelvinex_checkout_etSignInUsername);
        this.passwordField =
                (ClearableEditText) this.rootView.findViewById(R.id.com_pelvinex_checkout_etSignInPassword);
        this.usernameHint =
                (TextView) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_tvSignInUsernameHint);
        this.passwordHint =
                (TextView) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_tvSignInPasswordHint);
        this.signInButton =
                (Button) this.rootView.findViewById(R.id.com_pelvinex_checkout_btSignIn);
        this.goToSignUpView =
                this.rootView.findViewById(R.id.com_pelvinex_checkout_signInGoToSignUp);
        this.forgotPasswordLink =
                (TextView) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_tvSignInForgotPassword);
        this.titleView =
                (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tvSignInTitle);


        CheckoutTextUtils.applyPasswordTransformation(this.passwordField);
        this.rememberCheckBox =
                (CheckBox) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_cbSignInUsernamePreferences);
        this.usernamePrefsLink =
                (TextView) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_tvSignInUsernamePreferences);
        this.goToSignUpText =
                (TextView) this.rootView.findViewById(R.id
                        .com_pelvinex_checkout_tvSignInGoToSignUp);

        bindErrorViews(this.rootView);
        bindLegalLinks(this.rootView);

        CheckoutTextUtils.setRightArrowIcon(this.context,
                this.goToSignUpText);
        CheckoutTextUtils.linkifyPreferences(this.usernamePrefsLink,
                new ResponseMessage(), this.context);

        // Sets the default before any listener exists: unchecked when cookies are accepted,
        // checked otherwise. A stored pre-login choice written by setRememberMe then overrides
        // this default.
        if(SessionManager.getInstance().isCookiesAccepted()) {
            this.rememberCheckBox.setChecked(false);
        } else {
            this.rememberCheckBox.setChecked(true);
        }
        if (PreferenceStore.getInstance().contains("vco_rememberme_checkbox_before_login")) {
            this.rememberCheckBox.setChecked(PreferenceStore.getInstance().getBoolean("vco_rememberme_checkbox_before_login", true));
        }
        // When the cookie consent preference is true (its default), the remember-username banner
        // is shown and the spacer is hidden. Otherwise the spacer takes the banner's place.
        if (PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)) {
            this.rootView.findViewById(R.id.com_pelvinex_checkout_rlSignIn_RememberUsernameBanner).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.com_pelvinex_checkout_signIn_space).setVisibility(View.GONE);
        } else {
            this.rootView.findViewById(R.id.com_pelvinex_checkout_rlSignIn_RememberUsernameBanner).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.com_pelvinex_checkout_signIn_space).setVisibility(View.VISIBLE);
        }
        this.rootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        

        this.usernamePrefsLink.setOnClickListener((v) -> {
            SignInFragment3.currentVisaActivity().showOrHideKeyboard(SignInFragment3.this.usernamePrefsLink,
                    false);
            EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.USERNAME_PREFERENCES);
        });

        this.passwordField.setOnClickListener((v) -> {
            SignInFragment3.currentVisaActivity().showOrHideKeyboard(SignInFragment3.this.passwordField, true);
        });

        // Reports the click with a session id that encodes the checkbox state before signing in. A
        // checked box with an empty username gives a null id.
        this.signInButton.setOnClickListener((v) -> {
            AnalyticsManager.getInstance().reportInfo(com.pelvinex.checkout.utils.AnalyticsLogger.buildParams(new com.pelvinex.checkout.utils.AnalyticsLogger.
                    ParamsBuilder().
                    setActionType(com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent.BUTTON_CLICK).
                    setEventType(com.pelvinex.checkout.utils.AnalyticsLogger.EventType.CLICK).
                    setFlowType(com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType.SCREEN).
                    setCallback(SignInFragment3.this.screen).
                    setSessionId(SignInFragment3.this.rememberCheckBox.isChecked() ?
                            (!TextUtils.isEmpty(getUsername()) ? "remember_me_on_" + getUsername() : null) : "remember_me_off")));

            SignInFragment3.this.signIn();

            // Tracks the checkbox as changing from its state when the view was built
            // (rememberChecked) to its current state.
            EventTracker.getInstance().trackCheckbox(CheckoutConstants.PreferenceItem.REMEMBER_USERNAME,
                    SignInFragment3.this.rememberChecked,
                    SignInFragment3.this.rememberCheckBox.isChecked());
        });

        // Moves to the forgot-password state and carries the trimmed username along, so the next
        // screen can use it.
        this.forgotPasswordLink.setOnClickListener((v) -> {
            SessionStateMachine.INSTANCE.pushState(new TextFlag(
                    SignInFragment3.this.usernameField.getText().toString().trim(), false));
            EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.FORGOT_PASSWORD);
        });

        this.passwordField.setOnFocusChangeListener(new PasswordFocusListener());

        this.usernameField.setOnFocusChangeListener(new UsernameFocusListener());

        this.usernameField.addTextChangedListener(new UsernameWatcher());

        this.passwordField.addTextChangedListener(new PasswordWatcher());

        // Submits on the keyboard's Done action. Returning false lets the platform's default
        // handling of the action run as well.
        this.passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SignInFragment3.this.signIn();
            }
            return false;
        });

        // From here on, every change to the checkbox state, including programmatic setChecked
        // calls later in this method, runs setRememberMe.
        this.rememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SignInFragment3.this.setRememberMe(isChecked);
        });

        this.goToSignUpView.setOnClickListener((v) -> {
            SessionStateMachine.INSTANCE.pushState(new TagHolder());
            EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.SIGN_UP);
        });
        hideError();

        // No remembered username means a fresh sign-in, and the username argument from newInstance
        // is used instead if present. Otherwise the remembered username decides the checkbox state
        // and where focus goes.
        this.username = this.secureStore.getString("vco_rememberedUsername",
                null);
        if (TextUtils.isEmpty(this.username)) {

            // The checkbox listener is attached by now, so unchecking here also runs
            // setRememberMe(false) and writes the pre-login preference.
            if (this.secureStore.getBoolean("vco_hasUserUnremebered", false)) {
                this.rememberCheckBox.setChecked(false);
            }
            this.signInPresenter.setRememberThisUser(true);
            final Bundle args =
                    getArguments();

            String pur = args.getString(SignInFragment3.decodeString((byte) 8,
                    (byte) 5,
                    (byte) 0).intern());
            this.usernameField.setFocusableInTouchMode(true);

            // A name passed in the arguments is prefilled and validated, and focus jumps to the
            // password field. With no name, focus goes to the username field with its hint.
            if (!CheckoutTextUtils.isBlank(pur)) {
                this.usernameField.setPrePopulatedText(true, pur);
                this.username = pur;
                validateUsername(this.username);
                this.passwordField.requestFocus();
                updateHintLabel(this.passwordField, this.passwordHint, R.string.vco_signin_hint_password,
                        0, true);
                this.passwordField.performClick();

            } else {
                this.usernameField.requestFocus();
                setUsernameHint(true);
                this.usernameField.performClick();
            }
        } else {
            // Checked unless the user previously chose not to be remembered. A state change here
            // runs setRememberMe, and unchecking removes the remembered username and fingerprint
            // keys from secureStore.
            if (!this.secureStore.getBoolean("vco_hasUserUnremebered",
                    false)) {
                this.rememberCheckBox.setChecked(true);
            } else {
                this.rememberCheckBox.setChecked(false);
            }
            this.signInPresenter.setRememberThisUser(true);

            final InputMethodManager m =
                    (InputMethodManager) getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
            // Only a user who has signed in before gets the remembered username prefilled and
            // handed to the presenter. Otherwise the username field takes focus with an empty
            // state.
            if (SettingsManager.getInstance()
                    .isSignedUser()) {
                //If user has signed in successfully into checkout
                this.usernameField.setPrePopulatedText(false, this.username);
                this.usernameHint.setVisibility(View.VISIBLE);
                this.signInPresenter.setUsername(this.secureStore.getString("vco_rememberedUsername", null));
            } else {
                this.usernameField.setPrePopulatedFlag(false);
                this.usernameHint.setVisibility(View.INVISIBLE);
                this.usernameField.requestFocus();
                setUsernameHint(true);
            }

            // Focus goes to whichever field still needs input. The task is posted to run about 100
            // ms later on the UI thread, after this method has returned the view, and then
            // requests focus and shows the soft keyboard through the InputMethodManager.
            if (this.usernameField.length() == 0) {
                this.usernameField.postDelayed(new FocusUsernameTask(this, m), 100);
                updateHintLabel(this.usernameField, this.usernameHint, R.string.vco_common_hint_emailAddress,
                        0, true);
                this.usernameField.performClick();
            } else {
                this.passwordField.postDelayed(new FocusPasswordTask(this, m), 100);
                updateHintLabel(this.passwordField, this.passwordHint, R.string.vco_signin_hint_password,
                        0, true);
                this.passwordField.performClick();
            }
        }

        // The flag from newInstance replaces any passed message with the session-timed-out text,
        // so a true flag always shows an error.
        boolean isDeclined = getArguments().getBoolean(SignInFragment3.
                decodeString((byte) 0,
                (byte) 28,
                (byte) 1).intern());
        String errorMsg = getArguments().getString(SignInFragment3.
                decodeString((byte) 6,
                (byte) 0,
                (byte) 8).intern());
        if (isDeclined)
            errorMsg = getString(R.string.vco_common_error_sessionTimedOut);

        if (!CheckoutTextUtils.isBlank(errorMsg)) {
            showError(errorMsg);
            String tagId = getArguments().getString(SignInFragment3.
                    decodeString((byte) 3,
                    (byte) 15,
                    (byte) 1).intern());
            // Runs only when an error is shown and the user was a NamedValueDefault. Remembered
            // username and fingerprint keys are wiped, the name from the arguments is prefilled,
            // and focus goes to the password field.
            if (!TextUtils.isEmpty(tagId)) {
                if (getArguments().getString(SignInFragment3.
                        decodeString((byte) 3,
                        (byte) 15,
                        (byte) 1).intern())
                        .equals(NamedValueDefault.class.getSimpleName())) {
                    this.secureStore.remove("vco_hasUserUnremebered");
                    this.secureStore.remove("vco_rememberedUsername");
                    this.secureStore.remove("vco_is_finger_print_enabled");
                    this.secureStore.remove("vco_user_disable_finger_print");
                    // If this changes the checkbox state, setRememberMe(true) also runs through
                    // the listener and stores the pre-login choice.
                    this.rememberCheckBox.setChecked(true);
                    this.signInPresenter.setRememberThisUser(true);
                    this.usernameField.setPrePopulatedText(true, getArguments().getString(SignInFragment3.
                            decodeString((byte) 8,
                            (byte) 5,
                            (byte) 0).intern()));
                    this.usernameHint.setVisibility(View.VISIBLE);
                    this.signInPresenter.setUsername(getArguments()
                            .getString(SignInFragment3.
                                    decodeString((byte) 8,
                                    (byte) 5,
                                    (byte) 0).intern()));
                    this.passwordField.requestFocus();
                    updateHintLabel(this.passwordField, this.passwordHint, R.string.vco_signin_hint_password, 0, true);
                    this.passwordField.performClick();
                    this.username = getArguments().getString(SignInFragment3.
                            decodeString((byte) 8,
                            (byte) 5,
                            (byte) 0).intern());
                    validateUsername(getArguments().getString(SignInFragment3.
                            decodeString((byte) 8,
                            (byte) 5,
                            (byte) 0).intern()));
                }
            }
        }


        // Captured after every programmatic checkbox change above. The sign-in click later reports
        // it as the before value.
        this.rememberChecked = this.rememberCheckBox.isChecked();

        SessionManager.getInstance().
                setAuthenticated(true);

        return this.rootView;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Resets flow state, reads and trims both fields, and validates both of them, so both errors
     * can show at once. It proceeds only when isFormValid from CheckoutFragment accepts the
     * recorded validity. The outcome arrives later through EventBus events, not as a return value.
     */
    public final void signIn() {
        SettingsManager.getInstance()
                .setSignUpFlow(false);
        SettingsManager.getInstance()
                .setNewBillingAddressId((String) null);
        SettingsManager.getInstance()
                .setNewPaymentInstrument((AccountCard) null);
        SettingsManager.getInstance()
                .setNewAddressBackup((ContactAddress) null);
        SettingsManager.getInstance()
                .setBABackup((ContactAddress) null);
        SettingsManager.getInstance()
                .updateCardScrollPosition(false, null);
        SettingsManager.getInstance()
                .updateAddressScrollPosition(false, null);
        SettingsManager.getInstance()
                .updateAddressScrollPositionForPIFlow(false, null);

        hideError();
        this.username =
                CheckoutTextUtils.getTrimmedText(this.usernameField);
        this.signInPresenter.setUsername(this.username);
        this.password =
                CheckoutTextUtils.getTrimmedText(this.passwordField);
        validateUsername(this.username);
        validatePassword(this.password);
        if (isFormValid()) {
            showProgress(true);
            // The checkbox is honoured only when the cookie consent preference is true, and that
            // preference defaults to true. Without consent, checked stays false and the username
            // is not remembered.
            boolean checked = false;

            if (PreferenceStore.getInstance().
                    getBoolean("vco_cookie_policy_consent",
                            true)) {
                checked = this.rememberCheckBox.isChecked();
            }

            this.signInPresenter.setRememberThisUser(checked);
            if (checked) {
                if (!TextUtils.isEmpty(PreferenceStore.getInstance()
                        .getString("vco_rememberedUsername", null)) &&
                        !PreferenceStore.getInstance()
                                .getString("vco_rememberedUsername",
                                        null)
                                .equals(CheckoutTextUtils
                                        .getTrimmedText(this.usernameField))) {
                    PreferenceStore.getInstance()
                            .remove("vco_encrypted_refresh_token");

                    PreferenceStore.getInstance().remove("vco_encrypted_key");
                    PreferenceStore.getInstance()
                            .remove("vco_is_finger_print_enabled");
                    PreferenceStore.getInstance()
                            .putBoolean("vco_user_disable_finger_print", false);
                }
                this.secureStore.putString("vco_rememberedUsername",
                        CheckoutTextUtils
                                .getTrimmedText(this.usernameField));
            } else {
                // Forgetting the user wipes the remembered keys, then sets the unremembered marker
                // that onCreateView reads next time to leave the checkbox unchecked.
                this.secureStore.remove("vco_hasUserUnremebered");
                this.secureStore.remove("vco_rememberedUsername");
                this.secureStore.remove("vco_is_finger_print_enabled");
                this.secureStore.remove("vco_user_disable_finger_print");
                this.secureStore.putBoolean("vco_hasUserUnremebered", true);

            }

            // Input in email format is tagged EMAIL. Anything else that passed validation is
            // tagged MOBILE.
            EventTracker.getInstance()
                    .setDimension(TrackingDimension.USERNAME_TYPE,
                            FieldValidator.isValidEmailFormat(this.username) ?
                                    CheckoutConstants.ContactType.EMAIL
                                            .getLabel() :
                                    CheckoutConstants.ContactType.MOBILE.
                                            getLabel());
            SettingsManager.getInstance().setSignUpFlow(false);
            EventTracker.getInstance().setDimension(TrackingDimension.SIGN_IN_TYPE, CheckoutConstants.AuthMethod.PASSWORD.getLabel());

            SessionManager.getInstance().setCheckoutFlow(CheckoutFlow.VXO);
            AuthManager.getInstance().loginWithPassword(this.username,
                    this.password);
            EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SIGN_IN);
        }

    }

    /**
     * Only a REQUIRED result counts as invalid, and any other result clears the error. The outcome
     * is recorded in fieldValidity under the field's view id for isFormValid.
     */
    private boolean validatePassword(
            final String password) {
        boolean isValid =
                false;
        final FieldValidator.ValidationResult passwordValidationResult =
                FieldValidator.validateRequired(password);
        switch (passwordValidationResult) {
            case REQUIRED:
                CheckoutTextUtils.setFieldError(this.passwordField, getString(R.string.vco_exo_hint_password));
                this.fieldValidity.put(this.passwordField.getId(), false);
                break;
            default:
                CheckoutTextUtils.setFieldError(this.passwordField, null);
                this.fieldValidity.put(this.passwordField.getId(), true);
                isValid = true;
                break;
        }
        return isValid;
    }

    /**
     * Tries the input as a US email or phone first, then as an Australian phone. A phone match at
     * either stage marks the login as phone-based.
     */
    private boolean validateUsername(
            final String input) {
        boolean isValid =
                false;
        FieldValidator.ValidationResult result =
                FieldValidator.validateContactField(input, CountryCode.US);
        isValid =
                (result == FieldValidator.ValidationResult.NOERROR || result ==
                        FieldValidator.ValidationResult.VALID_PHONE_NUMBER);

        if (result == FieldValidator.ValidationResult
                .VALID_PHONE_NUMBER) SettingsManager.getInstance().
                markPhoneNumberUserLogin();

        // Fall back to validating the input as an Australian phone number.
        if (!isValid) {
            result = FieldValidator.validatePhone(input, CountryCode.AU);
            isValid = result == FieldValidator.ValidationResult.NOERROR;
            if (isValid) SettingsManager.getInstance()
                    .markPhoneNumberUserLogin();
        }

        // The result was overwritten by the Australian check, so the required or invalid message
        // is chosen from that result and not from the US one. Success records validity but does
        // not clear a shown error; the focus listener does that.
        if (!isValid) {
            if (result ==
                    FieldValidator.ValidationResult.REQUIRED) {
                CheckoutTextUtils.updateFieldError(this.usernameField,
                        getResources().getString(R.string.vco_signin_error_usernameRequired));
            } else {

                CheckoutTextUtils.updateFieldError(this.usernameField,
                        getResources().getString(R.string.vco_signin_error_usernameInvalid));
            }
            this.fieldValidity.put(this.usernameField.getId(), false);
        } else {
            this.fieldValidity.put(this.usernameField.getId(), true);
            isValid = true;
        }
        return isValid;
    }

    @Trace
    private void setUsernameHint(
            final boolean show) {
        // The four listed locales get a hint that accepts email or mobile number. Every other
        // locale gets the email-only hint.
        SupportedLocale country = SettingsManager.getInstance().getLocale();

        int stringId = country
                == SupportedLocale.US_ENGLISH ||
                country == SupportedLocale.CANADA_ENGLISH ||
                country == SupportedLocale.AUSTRALIA_ENGLISH ||
                country == SupportedLocale.CANADA_FRENCH ?
                R.string.vco_signin_hint_usernameEmailMobile :
                R.string.vco_common_hint_emailAddress;
        updateHintLabel(this.usernameField, this.usernameHint, stringId, 0, show);
    }

    // Marks the field as pre-populated only while it holds text and has focus.
    private static void updatePrePopulatedFlag(
            final ClearableEditText field,
            final String text) {
        // text must not be null, since its length is read.
        if (text.length() > 0 && field.hasFocus()) {
            field.setPrePopulatedFlag(true);
        } else {
            field.setPrePopulatedFlag(false);
        }
    }

    /**
     * Persists the choice under the pre-login key, which onCreateView restores on the next build.
     * Unchecking wipes the remembered username and fingerprint keys immediately, not at sign-in.
     */
    public final void setRememberMe(boolean isChecked) {
        PreferenceStore.getInstance()
                .putBoolean("vco_rememberme_checkbox_before_login",
                        isChecked);
        if(!isChecked){
            this.secureStore.remove("vco_hasUserUnremebered");
            this.secureStore.remove("vco_rememberedUsername");
            this.secureStore.remove("vco_is_finger_print_enabled");
            this.secureStore.remove("vco_user_disable_finger_print");

        }
        signInPresenter.setRememberThisUser(isChecked);
    }

    @Trace
    @Override
    public void onDestroy() {
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();
    }

    /**
     * Refreshes the title and reporting, then clears the password. Each resume ends by signing out
     * through AuthManager.
     */
    @Trace
    @Override
    public void onResume() {
        super.onResume();
        this.titleText.setText(this.mode.equals(SignInMode.NEW) ? getString(R.string
                .vco_signin_label_signInTitleSignIn) : getString
                (R.string.vco_signin_label_signInTitleWelcome));

        // Activity is reported only when a locale with a country is available. A missing
        // SettingsManager or locale skips it.
        CountryCode country = SettingsManager.getInstance() == null || SettingsManager.getInstance().getLocale() == null ? null : SettingsManager.getInstance().getLocale().getCountry();
        if (country != null) {
            DdmActivityReporter.sendActivity(this.context, DdmActivityReporter.CountryMerchantId.fromCountry(SettingsManager.getInstance() == null || SettingsManager.getInstance().getLocale() == null ? null : SettingsManager.getInstance().getLocale().getCountry()), DdmActivityReporter.CheckoutPage.SIGN_IN.getTag());
        }

        if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
            AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_WELCOME.getEventName());
            AnalyticsLogger.INSTANCE.flush();
        }
        getActivity().setTitle(getString(R.string
                .vco_signin_label_signInTitleSignIn));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent
                .TYPE_WINDOW_STATE_CHANGED);
        // The password's validity entry is removed before the text is cleared. With an empty
        // password and no entry, PasswordWatcher validates only when validateRequired returns
        // NOERROR, which keeps the clear from being re-validated.
        this.fieldValidity.delete(this.passwordField.getId());
        this.passwordField.setText(null);
        this.passwordField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        AuthManager.getInstance().signOut();
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    @Override
    public final void onBackPressed() {
        VisaActivity.getInstance().showOrHideKeyboard(this.rootView, false);
        // On the last fragment in the stack nothing is popped. Otherwise the state machine and the
        // fragment stack are each popped once, so the two stay in step.
        if (!VisaActivity.getInstance().isLastFragmentInStack()) {
            SessionStateMachine.INSTANCE.popState();
            VisaActivity.getInstance().popBackOnce();
        }
    }

    /**
     * Shows the error, clears the password and its validity and scrolls to the top. Validation is
     * switched on while the password is cleared, and the finally block leaves it disabled, so
     * afterwards the watchers skip their updates. Focus goes to the username field when it is
     * empty and to the password field otherwise.
     */
    @Override
    public final void showError(
            final String error) {
        super.showError(error);
        try {
            setValidationDisabled(false);
            this.passwordField.setText(null);
            this.passwordField.setPrePopulatedFlag(false);
            this.fieldValidity.delete(this.passwordField.getId());
            this.rootView.scrollTo(0, 0);
        } finally {
            setValidationDisabled(true);
            if (TextUtils.isEmpty(this.usernameField.getText().toString())) {
                this.usernameField.requestFocus();
            } else {
                this.passwordField.requestFocus();
            }
        }
    }


    /**
     * Handled only during a normal sign-in with an activity present. A hidden screen first pops
     * the stack back to this fragment by TAG.
     */
    public void onEvent(
            final ErrorInfo errorInfo) {
        if ((VisaActivity.getInstance() != null) && (AuthManager.getInstance().signInType == AuthManager.SignInType.NORMAL_SIGNIN)) {
            if (!isVisible()) {
                VisaActivity.getInstance().popTillThisFragment(TAG);
            }

            // The attempts value is passed to getString as a string resource id. A value of zero
            // or below shows nothing.
            if (errorInfo.getAttempts() > 0) {
                showError(VisaActivity.getInstance().
                        getString(errorInfo.getAttempts()));
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, which the dialog requires. It shows the
     * username-preferences dialog and records it as a modal view.
     */
    @Trace
    public void onEventMainThread(
            final ResponseMessage responseMessage) {
        final Dialog dialog =
                new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vco_dialog_username_prefs);
        dialog.show();
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.USERNAME_PREFERENCES);
        EventTracker.getInstance()
                .setDimension(TrackingDimension.MODAL_NAME,
                        AnalyticsScreen.USERNAME_REMEMBERED_PREFERENCE.getTitle());
    }

    /**
     * Once fingerprint authentication has succeeded, hides the keyboard and shows progress.
     *
     * @param readyEvent
     */
    @Trace
    public void onEvent(ReadyEvent readyEvent) {
        if (SettingsManager.getInstance().isFingerprintAuthSuccess()) {
            VisaActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            this.hideError();
            this.showProgress(true);
        }
    }

    /**
     * Builds a string of 14 - lengthOffset bytes. The first byte is 117 - 2 * seed, and each
     * following byte is the previous one minus a table entry plus 5, reading entries from index 32
     * - startOffset onward. For example, (8, 5, 0) gives six bytes, reads entries 27 to 31 and
     * starts at 117. Calling it before initTable runs would throw on the null table.
     */
    private static String decodeString(short lengthOffset, byte startOffset, short seed) {
        byte[] table = SignInFragment3.encodedTable;
        byte[] out = new byte[14 - lengthOffset];
        int index = 31 - startOffset;
        int value = 117 - seed * 2;
        int count = 0;

        while (true) {
            ++index;
            out[count] = (byte) value;
            if (++count == out.length) {
                // The high-byte constructor with 0 turns each byte b into the char b & 0xff.
                return new String(out, 0);
            }

            value = value - table[index] + 5;
        }
    }

    /**
     * Runs once from the static initializer and publishes the table that every decodeString call
     * reads.
     */
    private static void initTable() {
        byte[] table = new byte[]
                {(byte) 16, (byte) 69, (byte) -95, (byte) 126, (byte) 19,
                        (byte) -9, (byte) 5, (byte) 15, (byte) -1, (byte) 6,
                        (byte) 46, (byte) -46, (byte) 13, (byte) 12, (byte) -4,
                        (byte) 18, (byte) 6, (byte) 9, (byte) -1, (byte) 8,
                        (byte) 20, (byte) 3, (byte) 37, (byte) -44,
                        (byte) 22, (byte) -4, (byte) -1, (byte) 7, (byte) 19,
                        (byte) -8, (byte) 46, (byte) -22, (byte) -8, (byte) 5,
                        (byte) 8, (byte) 2, (byte) 42, (byte) -33, (byte) 17};
        SignInFragment3.encodedTable = table;
    }

    /**
     * On each focus change, re-reads the password from the field. Leaving the field with a valid,
     * non-empty password clears any error still shown. The pre-populated flag is updated only when
     * no error remains, and the hint shows while focused.
     */
    private final class PasswordFocusListener extends FocusChangeListener {
        @Override
        public void onFocusChanged(final boolean hasFocus) {
            SignInFragment3.this.password = getFieldText(SignInFragment3.this.passwordField,
                    SignInFragment3.this.password);
            final boolean empty = TextUtils.isEmpty(SignInFragment3.this.password);
            if (!hasFocus && !empty && validatePassword(SignInFragment3.this.password)
                    && SignInFragment3.this.passwordField.getError() != null) {
                CheckoutTextUtils.setFieldError(SignInFragment3.this.passwordField, null);
                updatePrePopulatedFlag(SignInFragment3.this.passwordField, SignInFragment3.this.password);
            }
            if (SignInFragment3.this.passwordField.getError() == null) {
                updatePrePopulatedFlag(SignInFragment3.this.passwordField, SignInFragment3.this.password);
            }
            updateHintLabel(SignInFragment3.this.passwordField, SignInFragment3.this.passwordHint,
                    R.string.vco_signin_hint_password, 0, hasFocus);
        }
    }

    /**
     * Writes the re-read username back into the field, which also runs UsernameWatcher. Leaving
     * the field with a valid, non-empty username clears a shown error, and the locale-dependent
     * hint follows the focus state.
     */
    private final class UsernameFocusListener extends FocusChangeListener {
        @Override
        public void onFocusChanged(final boolean hasFocus) {
            SignInFragment3.this.username = getFieldText(SignInFragment3.this.usernameField,
                    SignInFragment3.this.username);
            SignInFragment3.this.usernameField.setText(SignInFragment3.this.username);
            final boolean empty = TextUtils.isEmpty(SignInFragment3.this.username);
            if (!hasFocus && !empty && validateUsername(SignInFragment3.this.username)
                    && SignInFragment3.this.usernameField.getError() != null) {
                CheckoutTextUtils.setFieldError(SignInFragment3.this.usernameField, null);
                updatePrePopulatedFlag(SignInFragment3.this.usernameField, SignInFragment3.this.username);
            }
            setUsernameHint(hasFocus);
            if (SignInFragment3.this.usernameField.getError() == null) {
                updatePrePopulatedFlag(SignInFragment3.this.usernameField, SignInFragment3.this.username);
            }
        }
    }

    private final class UsernameWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            super.onTextChanged(s, start, before, count);
        }

        /**
         * Keeps username in sync with the trimmed text unless validation is disabled. It does not
         * validate, since that happens on focus loss and in signIn.
         */
        @Override
        public void afterTextChanged(final Editable s) {
            if (!SignInFragment3.this.getValidationDisabled()) {
                SignInFragment3.this.username = CheckoutTextUtils.trimNullSafe(s.toString());
                if (SignInFragment3.this.usernameField.getError() == null) {
                    updatePrePopulatedFlag(SignInFragment3.this.usernameField, SignInFragment3.this.username);
                }
            }
        }
    }

    private final class PasswordWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(final Editable s) {
            // Tracks the trimmed password and re-validates as the user types.
            if (!SignInFragment3.this.getValidationDisabled()) {
                SignInFragment3.this.password = CheckoutTextUtils.trimNullSafe(s.toString());
                // An empty password with no validity entry yet is validated only if
                // validateRequired returns NOERROR. A field cleared before it was ever validated
                // is therefore not re-validated, while any other change is validated at once.
                if (TextUtils.isEmpty(CheckoutTextUtils.trimNullSafe(SignInFragment3.this.password))
                        && SignInFragment3.this.fieldValidity.indexOfKey(SignInFragment3.this.passwordField.getId()) < 0) {
                    if (FieldValidator.ValidationResult.NOERROR.equals(
                            FieldValidator.validateRequired(SignInFragment3.this.password))) {
                        validatePassword(SignInFragment3.this.password);
                    }
                } else {
                    validatePassword(SignInFragment3.this.password);
                }
                SignInFragment3.this.isFormValid();
                if (SignInFragment3.this.passwordField.getError() == null) {
                    updatePrePopulatedFlag(SignInFragment3.this.passwordField, s.toString());
                }
            }
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            super.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Posted from onCreateView so it runs later on the UI thread. It focuses the password field
     * and then asks the InputMethodManager to show the keyboard for it, in that order.
     */
    static final class FocusPasswordTask implements Runnable {

        @Override
        public final void run() {
            this.sinfrag.passwordField.requestFocus();
            this.inputmanager.showSoftInput(this.sinfrag.passwordField, 0);
        }

        private InputMethodManager inputmanager;

        private SignInFragment3 sinfrag;

        FocusPasswordTask(
                final SignInFragment3 sinfragref,
                InputMethodManager input) {
            super();
            this.sinfrag = sinfragref;
            this.inputmanager = input;
        }
    }
}
