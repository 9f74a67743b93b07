/*
 * Runs the create-account screen of a checkout flow. It builds the form from a layout and picks
 * country-specific fields: a switch to a phone-number username for US, CA and AU, and a CPF field
 * for Brazil. Phone, password and CPF are checked as the user types or leaves a field, and each
 * result goes into the inherited fieldValidity map. Clicks and keyboard actions post message codes
 * to a UiHandler, which swaps the username mode with animations or runs full validation; that may
 * show a terms dialog first. EventBus events, registered between onResume and onPause, deliver
 * dialog replies and errors, and submitForm saves remember-me preferences and starts enrollment.
 */
package com.pelvinex.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CardInputWatcher;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.SupportedLocale;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.checkout.widget.CreateAccountTermsAndConditionsDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lives inside the VisaActivity host and reads its shared state from the SettingsManager and
 * SessionManager singletons; most view fields are only set once onCreateView has run, so the
 * listeners and handler cases assume a created view.
 */
public class CreateAccountFragment extends CheckoutFragment {

    CheckBox rememberUsernameCheckBox;

    EditText passwordInput;
    TextView passwordHint;
    EditText phoneNumberInput;
    TextView phoneNumberHint;
    EditText cpfInput;
    TextView cpfHint;

    @SuppressWarnings("unused")
    static final String simpleName = CreateAccountFragment.class.getSimpleName();
    /**
     * Cached field texts, refreshed by readInputs, the focus listeners and the text watchers; in
     * phone mode phoneNumberValue holds digits with separators stripped.
     */
    String phoneNumberValue;
    String passwordValue;
    String cpfValue;
    /**
     * Taken in onCreate from the remembered user's notifications address; it is the username in
     * email mode and is shown read-only, never typed.
     */
    String loginEmail;

    TextView usernamePreferences;
    private TextView usePhoneNumberLink;
    private CreateAccountTermsAndConditionsDialog termsDialog;
    private TextView usernameEmailText;
    private TextView usernameEmailHint;
    private EditText usernameEmailInput;
    private TextView cancelText;
    private TextView learnMore;
    Button createAccountButton;
    private VmeUser rememberMeManager;
    private View phoneNumberContainer;
    private View bottomPartContainer;
    private View userEmailDivider;
    private View passwordDivider;
    View preferencesContainer;
    private View emailContainer;
    /**
     * Starts as the session region but is replaced by BR when the first payment card has a
     * Brazilian billing address, and it drives which fields, validators and hints appear.
     */
    CountryCode country;
    private SupportedLocale language;
    ScrollView scrollView;
    Context context;
    private static final String canonicalName = CreateAccountFragment.class.getCanonicalName();
    /**
     * Every button, link and editor action goes through this handler, so the work runs as a queued
     * message on the main looper rather than inside the listener call.
     */
    final UiHandler handler = new UiHandler(this);
    /**
     * Chooses which value is the username everywhere: loginEmail in email mode, phoneNumberValue
     * in phone mode; the handler flips it before animateLayout runs.
     */
    UsernameType usernameType = UsernameType.USE_EMAIL_AS_USERNAME;
    /**
     * Length of the formatted CPF text, given to the CardInputWatcher and used to detect a
     * complete entry that should move focus to the password.
     */
    int cpfMaxLength = 14;
    /**
     * Zero means no dialog is pending; it holds DIALOG_TYPE_TERMS or DIALOG_TYPE_SANCTIONS from
     * the moment a dialog is shown until a CodeMessage arrives, so onResume can show the dialog
     * again after onPause dismissed it.
     */
    private int pendingDialogType = 0;

    // Shared preference related declaration
    private PreferenceStore sharedPrefs;

    /**
     * @return {@code true} if the phone number input has no error, or {@code false} otherwise.
     */
    private boolean validatePhoneInput() {
        // Live check used after each phone edit; it decides whether focus may jump to the create
        // button.
        boolean valid = true;
        boolean touched = false;
        final String trimmed = PhoneNumberUtils
                .stripSeparators(CheckoutTextUtils.getTrimmedText(phoneNumberInput));
        String errorMessage = null;
        // The field counts as touched only once the stripped digits reach the country's maximum
        // length, so a partly typed number is judged more leniently by getPhoneErrorMessage.
        touched = trimmed.length() >= FieldValidator.getPhoneMaxLength(country);
        errorMessage = FieldValidator.getPhoneErrorMessage(touched, trimmed, country,
                VisaActivity.getInstance());

        if (errorMessage != null) {
            if (phoneNumberInput != null && errorMessage != null) {
                // The error text is written only while the fragment is visible, though the return
                // value still reports the failure.
                if (isVisible()) {
                    CheckoutTextUtils.updateFieldError(phoneNumberInput, errorMessage);
                }
            }

            valid = false;
        }

        // In each combination this yields the same value as valid: a non-null message makes valid
        // false and both branches return false, and a null message leaves valid true.
        return !touched || errorMessage == null ? valid : false;
    }

    /**
     * Creates a new instance of a {@link CreateAccountFragment} to show the Create Account screen
     * of the wallet SDK.
     * 
     * @return a new instance of a {@link CreateAccountFragment}
     */
    public static CreateAccountFragment newInstance() {
        // The only argument is an error message, stored as null so that a fresh screen opens
        // without an error banner.
        CreateAccountFragment fragment = new CreateAccountFragment();

        Bundle args = new Bundle();
        // The argument key is built from the lookup table with the same inputs that onCreateView
        // uses when reading it back, so both sides derive an identical key.
        final byte q = lookupBytes[2];
        final String b = buildLookupString(q, q, (byte) (q - 1));
        args.putString(b.intern(), null);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The remembered user supplies the email shown as the username; onCreate must run before
        // onCreateView, which reads loginEmail.
        rememberMeManager = SettingsManager.getInstance().getVmeUser();
        loginEmail = rememberMeManager.getNotificationsEmailAddress();
        //Initializing shared preferences
        sharedPrefs = SettingsManager.getInstance().getPreference();
        // Stores when the sign-up screen was loaded, in the shared SettingsManager.
        SettingsManager.getInstance().setTimeOfSignUpScreenLoad(System.currentTimeMillis());
        // The screen tag is later passed as the analytics callback in submitForm.
        screen = AnalyticsScreen.CREATE_ACCOUNT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The context is kept for validators and dialogs that run long after this method returns.
        context = inflater.getContext();
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout's root params are not resolved against the
        // container; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.vco_fragment_create_account, null);

        language = SettingsManager.getInstance().getLocale();

        SettingsManager.getInstance().getIntentData().getPaymentInstruments().get(0);

        country = SessionManager.getInstance().getRegion();
        // Assumes at least one payment instrument and that the first is a PaymentCard; an empty
        // list makes get(0) throw and another type makes the cast fail.
        final PaymentCard firstCard = (PaymentCard) SettingsManager.getInstance().getIntentData()
                .getPaymentInstruments().get(0);
        // A Brazilian billing address switches the screen to Brazil
        if (CountryCode.fromCode(firstCard.getBillingAddress().getCountryCode()) == CountryCode.BR) {
            // Brazil also forces Brazilian Portuguese, which enrollUser later receives together
            // with the country.
            country = CountryCode.BR;
            language = SupportedLocale.BRAZIL_PORTUGUESE;
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.com_pelvinex_checkout_sv_signup_container);
        // Registers the inherited scrollListener for every scroll of the form.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        usernameEmailInput = (EditText) rootView
                .findViewById(R.id.com_pelvinex_checkout_etCreateAccountUsernameEmail);
        usernameEmailText = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountUsernameEmail);
        usernameEmailHint = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountUsernameEmailHint);
        phoneNumberInput = (EditText) rootView
                .findViewById(R.id.com_pelvinex_checkout_etCreateAccountUsernamePhoneNumber);
        phoneNumberHint = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountUsernamePhoneNumberHint);
        passwordInput = (EditText) rootView
                .findViewById(R.id.com_pelvinex_checkout_etCreateAccountPassword);
        passwordHint = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountPasswordHint);
        cpfInput = (EditText) rootView.findViewById(R.id.com_pelvinex_checkout_etCreateAccountCpf);
        cpfHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvCreateAccountCpfHint);
        usePhoneNumberLink = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountUsePhoneNumberLink);
        passwordDivider = rootView
                .findViewById(R.id.com_pelvinex_checkout_createAccountPasswordDivider);
        userEmailDivider = rootView
                .findViewById(R.id.com_pelvinex_checkout_createAccountUserEmailDivider);
        learnMore = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_learn_more);
        setHtmlLinks(R.string.com_pelvinex_checkout_cac_tvCreateAccountUseMobileNumberLink,
                usePhoneNumberLink, false, getResources()
                        .getColor(R.color.com_pelvinex_checkout_global_font_hyperlink));
        cancelText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvCreateAccountCancel);
        usernamePreferences = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCreateAccountUsernamePreferences);
        createAccountButton = (Button) rootView
                .findViewById(R.id.com_pelvinex_checkout_btCreateAccount);
        rememberUsernameCheckBox = (CheckBox) rootView
                .findViewById(R.id.com_pelvinex_checkout_cbCreateAccountUsernamePreferences);
        phoneNumberContainer = rootView
                .findViewById(R.id.com_pelvinex_checkout_createAccountUsernamePhoneNumberContainer);
        preferencesContainer = rootView
                .findViewById(R.id.com_pelvinex_checkout_rlCreateAccountUsernamePreferencesContainer);
        emailContainer = rootView.findViewById(R.id.com_pelvinex_checkout_createAccountEmailContainer);
        bottomPartContainer = rootView.findViewById(R.id.com_pelvinex_checkout_rlBottomPartContainer);

        // Set initial values
        usernameType = UsernameType.USE_EMAIL_AS_USERNAME;
        phoneNumberInput.setText("");
        // In US, CA and AU the email appears as plain text and the link to use a phone number is
        // offered; elsewhere the link and the divider above the password are hidden and the phone
        // mode cannot be reached from this link.
        if (country == CountryCode.US || country == CountryCode.CA || country == CountryCode.AU) {
            usePhoneNumberLink.setVisibility(View.VISIBLE);
            usernameEmailInput.setVisibility(View.GONE);
            usernameEmailText.setVisibility(View.VISIBLE);
        } else {
            usePhoneNumberLink.setVisibility(View.GONE);
            passwordDivider.setVisibility(View.GONE);
        }

        // Only Brazil shows the CPF field; it starts empty, error-free and focused, since CPF is
        // the first input there.
        if (country == CountryCode.BR) {
            bottomPartContainer.findViewById(R.id.com_pelvinex_checkout_createAccountCpfContainer)
                    .setVisibility(View.VISIBLE);
            cpfInput.setText("");
            CheckoutTextUtils.setFieldError(cpfInput, null);
            cpfInput.requestFocus();
        } else {

            bottomPartContainer.findViewById(R.id.com_pelvinex_checkout_createAccountCpfContainer)
                    .setVisibility(View.GONE);
        }

        CheckoutTextUtils.applyPasswordTransformation(passwordInput);
        // Hooks up the inherited error views before hideError and showError are used later in this
        // method.
        bindErrorViews(rootView);
        // The preferences text gets a link whose tap is tied to a PlaceholderMessage, handled by
        // onEventMainThread further down.
        CheckoutTextUtils.linkifyPreferences(usernamePreferences, new PlaceholderMessage(), context);
        scrollView.scrollTo(0, 0);
        
        // Remember me starts checked unless the cookies were already accepted.
        if (!SessionManager.getInstance().isCookiesAccepted()) {
            rememberUsernameCheckBox.setChecked(true );
        } else {
            rememberUsernameCheckBox.setChecked(false);
        }
        
        // Keep remember me unchecked if the user opted out of it before.
        if (sharedPrefs.getBoolean("vco_hasUserUnremebered", false)) {
            rememberUsernameCheckBox.setChecked(false);
        }

        // The email is filled in and locked, so the user can confirm it but not change it here.
        usernameEmailInput.setText(loginEmail);
        usernameEmailInput.setEnabled(false);
        usernameEmailText.setText(loginEmail);

        usernamePreferences.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the preferences text closes the soft keyboard.
                currentVisaActivity().showOrHideKeyboard(
                        usernamePreferences,
                        false);
            }
        });

        phoneNumberInput.setOnFocusChangeListener(new FocusChangeListener() {

            @Override
            public void onFocusChanged(final boolean hasFocus) {

                // Australia uses its own secondary phone hint.
                final int phoneHintId = country == CountryCode.AU ? R.string.vco_createAccount_hint_secondaryCreateaccountusernamephonenumber_au
                        : R.string.vco_createAccount_hint_secondaryCreateaccountusernamephonenumber;

                phoneNumberValue = getFieldText(phoneNumberInput, phoneNumberValue);

                updateHintLabel(phoneNumberInput, phoneNumberHint,
                        R.string.vco_createAccount_hint_createAccountUsernamePhoneNumber,
                        phoneHintId, hasFocus);

                // On leaving a non-empty field the number is stripped and marked invalid first;
                // validatePhoneNumber then overwrites the entry when it succeeds or fails, but
                // keeps false when it reports the field as required.
                if (!hasFocus && !TextUtils.isEmpty(phoneNumberValue)) {

                    phoneNumberValue = PhoneNumberUtils.stripSeparators(phoneNumberValue);
                    fieldValidity.put(phoneNumberInput.getId(), false);
                    validatePhoneNumber(phoneNumberValue);
                }
            }
        });

        phoneNumberInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                // Formatting starts from the second character; a single digit is left untouched.
                if (s.length() > 1) {

                    final String formattedNumber = CheckoutTextUtils.formatPhoneNumber(
                            s.toString(),
                            country.getCode());
                    // setText fires this watcher again, so replacing the text only when the
                    // formatted form differs is what stops endless recursion.
                    if (!s.toString().equals(formattedNumber)) {
                        phoneNumberInput.setText(formattedNumber);
                        // Puts the cursor after the last character so typing continues at the end
                        // of the reformatted number.
                        if (phoneNumberInput.getText().length() >= formattedNumber.length()) {
                            phoneNumberInput.setSelection(formattedNumber.length());
                        }
                    }
                }
                // A complete, error-free number moves focus to the create button.
                if (validatePhoneInput()) {
                    createAccountButton.requestFocus();
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new FocusChangeListener() {

            @Override
            public void onFocusChanged(final boolean hasFocus) {
                passwordValue = getFieldText(passwordInput, passwordValue);

                updateHintLabel(
                        passwordInput,
                        passwordHint,
                        R.string.vco_createAccount_hint_createAccountPassword,
                        R.string.com_pelvinex_checkout_cac_etCreateAccountPassword_noHint, hasFocus);

                // Leaving an empty password records nothing, so an untouched field shows no error.
                if (!hasFocus && !TextUtils.isEmpty(passwordValue)) {
                    final boolean valid = validatePassword(passwordValue);
                    fieldValidity.put(passwordInput.getId(), valid);
                }
            }
        });

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing while validation is disabled, the flag that showError toggles
                // around clearing the field.
                if (!getValidationDisabled()) {
                    boolean changed = passwordValue == null || !passwordValue.equals(s.toString());
                    passwordValue = s.toString();
                    // Until the password has a validity entry, errors appear only once the text
                    // already passes every rule. Typing "ab" shows no error, and the first passing
                    // text creates the entry; from then on each change revalidates and shows
                    // errors.
                    if (!TextUtils.isEmpty(passwordValue)
                            && fieldValidity.indexOfKey(passwordInput.getId()) < 0) {
                        // The username is passed because the password rules are checked against
                        // it.
                        String focusUsername = usernameType
                                .equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                                : loginEmail;
                        if (FieldValidator.getPasswordErrors(context, passwordValue, focusUsername)
                                .isEmpty()) {
                            validatePassword(passwordValue);
                        }
                    } else if (changed) {
                        validatePassword(passwordValue);
                    }
                    isFormValid();
                    // At the sixth character the preferences block slides in once, but only if
                    // cookie-policy consent is stored as true or missing; when the slide ends the
                    // view scrolls so the remember-me box is in sight.
                    if (preferencesContainer.getVisibility() != View.VISIBLE && s.length() >= 6) {
                        if (PreferenceStore.getInstance().getBoolean(
                            "vco_cookie_policy_consent", true)) {
                            Animation animation = AnimationUtils.loadAnimation(VisaActivity
                                    .getInstance().getApplicationContext(),
                                    R.anim.com_pelvinex_checkout_slide_down_and_expand);
                            preferencesContainer.setVisibility(View.VISIBLE);
                            preferencesContainer.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (scrollView != null && rememberUsernameCheckBox != null)
                                        scrollView.smoothScrollTo(0, rememberUsernameCheckBox
                                                .getBottom());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The && binds before ||, so this fires on an Enter key event or on the IME done
                // action even when event is null. Returning false leaves the action unconsumed for
                // the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    handler.sendEmptyMessage(MESSSAGE_CREATE_ACCOUNT);
                }

                return false;
            }
        });

        cpfInput.setOnFocusChangeListener(new FocusChangeListener() {

            @Override
            public void onFocusChanged(final boolean hasFocus) {
                cpfValue = getFieldText(cpfInput, cpfValue);

                updateHintLabel(cpfInput, cpfHint,
                        R.string.com_pelvinex_checkout_cac_etCreateAccountCpf_hint,
                        R.string.com_pelvinex_checkout_cac_etCreateAccountCpf_secondaryHint, hasFocus);

                // CPF is validated on every loss of focus, even when empty, so a skipped field
                // gets the missing-CPF error.
                if (!hasFocus) {
                    final boolean valid = validateCpf(cpfValue);
                    fieldValidity.put(cpfInput.getId(), valid);
                }
            }
        });

        // This watcher formats the CPF as typed, capped at cpfMaxLength.
        cpfInput.addTextChangedListener(new CardInputWatcher(cpfInput,
                CardInputWatcher.FormatType.BRAZIL_CPF, cpfMaxLength));

        cpfInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!getValidationDisabled()) {
                    cpfValue = getFieldText(cpfInput, cpfValue);

                    // When the formatted CPF reaches full length and passes validation, focus
                    // moves on to the password.
                    if (cpfValue.length() == cpfMaxLength && validateCpf(cpfValue)) {
                        passwordInput.requestFocus();
                    }
                    isFormValid();
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
            }
        });

        usePhoneNumberLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching to phone mode goes through the handler, which also animates the
                // layout.
                handler.sendEmptyMessage(MESSSAGE_MOBILE_NUMBER_LINK);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel returns from phone mode to email mode through the handler.
                handler.sendEmptyMessage(MESSAGE_CANCEL);
            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same path as the keyboard done action: full validation, then the terms dialog or
                // submission.
                handler.sendEmptyMessage(MESSSAGE_CREATE_ACCOUNT);
            }
        });

        learnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a learn-more alert with only a message body.
                currentVisaActivity().showAlertDialog(getActivity(), DialogType.LEARN_MORE, null,
                        null,
                        getString(R.string.com_pelvinex_checkout_cac_etCreateAccountUserEmail_learn_more_msg));
            }
        });

        // Clears any error from earlier before an argument error may be shown.
        hideError();
        bindLegalLinks(rootView);

        // Reads the error message under the same table-derived key that newInstance wrote; a blank
        // value leaves the form without an error.
        final byte q = lookupBytes[2];
        final String errorMessage = getArguments().getString(
                buildLookupString(q, q, (byte) (q - 1)).intern());
        if (!CheckoutTextUtils.isBlank(errorMessage)) {
            showError(errorMessage);
        }
        // Starts with the keyboard hidden; onResume later opens it on the first input.
        VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
        return rootView;
    }

    /**
     * Validate phone number and update message.
     * 
     * @param phoneNumber The phone number to validate.
     * @return {@code true} if valid, {@code false} otherwise.
     */
    private boolean validatePhoneNumber(String phoneNumber) {
        // Used on leaving the phone field and on full validation, where the result blocks or
        // allows submission.
        boolean valid = false;
        final FieldValidator.ValidationResult result = FieldValidator.validatePhone(
                phoneNumber, country);
        boolean validPhone = result == FieldValidator.ValidationResult.NOERROR;

        // A REQUIRED result shows its message but does not write fieldValidity, leaving whatever
        // entry the caller set.
        if (result == FieldValidator.ValidationResult.REQUIRED) {
            CheckoutTextUtils.updateFieldError(phoneNumberInput,
                    getResources().getString(R.string.vco_createAccount_error_createAccountUsernamePhoneNumberRequired));
        } else if (validPhone
                && (country != CountryCode.AU || phoneNumber.startsWith("04"))) {
            CheckoutTextUtils.setFieldError(phoneNumberInput, null);
            valid = true;
            fieldValidity.put(phoneNumberInput.getId(), true);
        } else {
            CheckoutTextUtils.updateFieldError(phoneNumberInput, getResources()
                    .getString(R.string.vco_signin_error_usernameInvalid));
            fieldValidity.put(phoneNumberInput.getId(), false);

        }
        return valid;
    }

    /**
     * Validate password and update error.
     * 
     * @param password The password to validate.
     * @return {@code true} if valid, {@code false} otherwise.
     */
    private boolean validatePassword(String password) {

        boolean valid = false;
        // Refreshes the cached password from the field; the check below runs on the parameter
        // passed in.
        passwordValue = CheckoutTextUtils.getText(passwordInput, false);
        final String id = usernameType.equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                : loginEmail;
        // Each rule that fails adds one message, and they are shown together as one multi-line
        // error.
        final ArrayList<String> passwordErrors = FieldValidator.getPasswordErrors(context,
                password, id);
        final String joinedLines = CheckoutTextUtils.joinLines(passwordErrors);
        CheckoutTextUtils.updateFieldError(passwordInput, joinedLines);
        // Valid only when no rule failed, and the result is also written into fieldValidity for
        // the password field.
        valid = passwordErrors.isEmpty();
        fieldValidity.put(passwordInput.getId(), valid);
        return valid;
    }

    /**
     * Validate CPF and update error.
     * 
     * @param cpf CPF value to validate.
     * @return {@code true} if has no error, {@code false} otherwise.
     */
    final boolean validateCpf(final String cpf) {
        boolean valid = false;
        // Stays empty for any result not listed, so an unlisted failure writes an empty error
        // text.
        String errorMessage = "";

        final FieldValidator.ValidationResult result = FieldValidator.validateTaxId(cpf);
        switch (result) {
        case NOERROR:
            valid = true;
            break;

        case REQUIRED:
            errorMessage = getString(R.string.vco_pi_error_brazilCpfMissing);
            break;

        // Too short and malformed CPFs share one message.
        case INSUFFICIENT:
        case INVALID:
            errorMessage = getString(R.string.vco_pi_error_brazilCpfInvalid);
            break;

        default:
            break;
        }

        // The field error is written only on failure; a passing CPF leaves the current error text
        // as it is.
        if (result != FieldValidator.ValidationResult.NOERROR) {
            CheckoutTextUtils.updateFieldError(cpfInput, errorMessage);
        }
        fieldValidity.put(cpfInput.getId(), valid);
        return valid;
    }

    /**
     * Static, and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive; once it is collected, messages are dropped.
     */
    static final class UiHandler extends Handler {
        private final WeakReference<CreateAccountFragment> fragmentRef;

        /**
         * Creates a new handler instance.
         * 
         * @param fragment Reference to the fragment to update.
         */
        public UiHandler(final CreateAccountFragment fragment) {
            fragmentRef = new WeakReference<CreateAccountFragment>(fragment);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final CreateAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                case MESSAGE_CANCEL:
                    // Cancel always returns to email mode, whatever the mode was.
                    fragment.usernameType = UsernameType.USE_EMAIL_AS_USERNAME;
                    fragment.animateLayout();
                    EventTracker.getInstance().trackLinkClick(
                            CheckoutConstants.UiAction.USE_EMAIL_AS_USERNAME);

                    break;

                case MESSSAGE_MOBILE_NUMBER_LINK:
                    fragment.usernameType = UsernameType.USE_PHONE_NUMBER_AS_USERNAME;
                    fragment.animateLayout();
                    // Hides the divider above the password at once, before the animation end
                    // listener sets the other dividers.
                    fragment.passwordDivider.setVisibility(View.GONE);
                    EventTracker.getInstance().trackLinkClick(
                            CheckoutConstants.UiAction.USE_MOBILE_AS_USERNAME);
                  break;

                // Posted when the phone fade-in ends; clearing each child's animation leaves the
                // phone fields in their final state.
                case MESSSAGE_ANIMATION_FINISHED:
                    // Clear leftover animations from the phone number fields
                    final RelativeLayout layout = (RelativeLayout) fragment.phoneNumberContainer;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).clearAnimation();
                    }
                  break;

                case MESSSAGE_CREATE_ACCOUNT:
                    // Full validation runs first and shows every field error. With cookies
                    // accepted the terms dialog comes first and its reply returns through
                    // onEvent(CodeMessage); otherwise the form is submitted at once.
                    if (fragment.isFormValid3()) {
                        CountryCode.getSupportedCountries();
                        if (SessionManager.getInstance().isCookiesAccepted()) {
                            fragment.showTermsDialog();
                        } else {
                            fragment.submitForm();
                        }
                    }
                    break;

                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are received only between onResume and onPause, so a dialog reply that arrives
        // while paused is not seen here.
        EventBus.getDefault().unregister(this);

        // The dialog is dismissed but pendingDialogType is kept, so onResume shows the same dialog
        // again.
        if (termsDialog != null) {
            termsDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
        // Re-shows whichever dialog was pending when the screen paused; zero shows nothing.
        if (pendingDialogType == DIALOG_TYPE_TERMS) {
            showTermsDialog();
        } else if (pendingDialogType == DIALOG_TYPE_SANCTIONS) {
            showSanctionsDialog();
        }
        CountryCode countryCode = null;

        if (SettingsManager.getInstance() != null
                && SettingsManager.getInstance().getLocale() != null) {
            countryCode = SettingsManager.getInstance().getLocale().getCountry();
        }

        // The page report is sent only when a locale country is known; the same lookup is repeated
        // inside the call to choose the merchant id.
        if (countryCode != null) {
            DdmActivityReporter.sendActivity(
                    context,
                    DdmActivityReporter.CountryMerchantId.fromCountry((SettingsManager.getInstance() != null
                            && SettingsManager.getInstance().getLocale() != null) ? SettingsManager
                            .getInstance().getLocale().getCountry() : null),
                    DdmActivityReporter.CheckoutPage.CREATE_ACCOUNT.getTag());
        }

        // The create-account app event is logged and flushed only when the profile enables these
        // events.
        if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
            com.pelvinex.internal.AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_CREATE_ACCOUNT
                    .getEventName());
            com.pelvinex.internal.AnalyticsLogger.INSTANCE.flush();
        }

        // Setting the title and sending a window-state event makes accessibility services announce
        // the new screen.
        getActivity().setTitle(getString(R.string.vco_createAccount_label_createAccountTitle));
        getActivity().getWindow().getDecorView()
                .sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        // Focus and keyboard go to the first field to fill: CPF in Brazil, the password elsewhere.
        if (country == CountryCode.BR) {
            cpfInput.requestFocus();
            VisaActivity.getInstance().showOrHideKeyboard(cpfInput, true);
            cpfInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        } else {
            passwordInput.requestFocus();
            VisaActivity.getInstance().showOrHideKeyboard(passwordInput, true);
            passwordInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }

    }

    @Override
    public final void onBackPressed() {
        // The session state machine is popped before the activity's back stack, keeping both at
        // the same step.
        SessionStateMachine.INSTANCE.popState();
        VisaActivity.getInstance().popBackOnce();
    }

    @Override
    public final String getScreenName() {
        // The screen name is the class's canonical name, which onEvent(CounterHolder) also uses to
        // pop the back stack to this fragment.
        return canonicalName;
    }

    @Override
    public final void showError(final String message) {
        super.showError(message);
        // Validation is switched on while the password is cleared and its validity entry deleted,
        // which resets the "no entry yet" branch in the password watcher; the finally block always
        // ends with validation disabled and focus on the field to refill.
        try {
            setValidationDisabled(false);
            passwordInput.setText(null);
            fieldValidity.delete(passwordInput.getId());
        } finally {
            setValidationDisabled(true);
            if (usernameType.equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME)) {
                phoneNumberInput.requestFocus();
            } else {
                passwordInput.requestFocus();
            }
        }
    }

    public enum UsernameType {
        USE_EMAIL_AS_USERNAME, USE_PHONE_NUMBER_AS_USERNAME
    }

    private void showTermsDialog() {
        // The dialog carries its type code, and the CodeMessage it leads to is matched against
        // that code in onEvent.
        termsDialog = CreateAccountTermsAndConditionsDialog.newInstance(
                DIALOG_TYPE_TERMS,
                R.string.vco_createAccount_alertTitle_termsNConditions,
                R.string.com_pelvinex_checkout_cac_terms_n_conditions_message);
        termsDialog.show(VisaActivity.getInstance().getSupportFragmentManager(),
                "TermsAndConditionsDialog");

        // Recorded after showing, so onResume can restore it if the screen pauses.
        pendingDialogType = DIALOG_TYPE_TERMS;
    }

    private void showSanctionsDialog() {
        termsDialog = CreateAccountTermsAndConditionsDialog.newInstance(
                DIALOG_TYPE_SANCTIONS,
                R.string.vco_createAccount_alertTitle_internationalSanctions,
                R.string.vco_createAccount_alertMessage_internationalSanctions);
        termsDialog.show(VisaActivity.getInstance().getSupportFragmentManager(),
                "TermsAndConditionsDialog");

        pendingDialogType = DIALOG_TYPE_SANCTIONS;
        // The sanctions consent dimension is set to "True" as soon as the dialog is shown.
        EventTracker.getInstance().setDimension(TrackingDimension.OFAC_CONSENT, "True");
    }

    public void onEvent(final CodeMessage event) {
        // A reply clears the pending dialog. In Poland a terms reply (code 100) chains the
        // sanctions dialog, and its reply (101) then submits. Everywhere else the first reply
        // submits.
        pendingDialogType = 0;
        if (SessionManager.getInstance().getRegion() == CountryCode.PL && event.code == DIALOG_TYPE_TERMS) {
            showSanctionsDialog();
        } else {
            submitForm();
        }
    }

    private void submitForm() {
        // The analytics session id is the remember-me string built by isRememberMeCheckBoxChecked,
        // not a real session identifier.
        AnalyticsManager.getInstance().reportInfo(
                AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
                        .setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                        .setEventType(AnalyticsLogger.EventType.CLICK)
                        .setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setCallback(screen)
                        .setSessionId(isRememberMeCheckBoxChecked())));

        // The username type is recorded as email when the chosen username has a valid email
        // format, and as mobile otherwise.
        EventTracker.getInstance().setDimension(
                TrackingDimension.USERNAME_TYPE,
                FieldValidator.isValidEmailFormat(usernameType
                        .equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                        : loginEmail) ? CheckoutConstants.ContactType.EMAIL.getLabel()
                        : CheckoutConstants.ContactType.MOBILE.getLabel());

        // saveCredentials revalidates before enrolling, so a form changed while a dialog was open
        // is checked again.
        saveCredentials();
        EventTracker
                .getInstance()
                .trackCheckbox(CheckoutConstants.PreferenceItem.REMEMBER_USERNAME, false,
                        rememberUsernameCheckBox.isChecked())
                .trackButtonClick(CheckoutConstants.ButtonType.CREATE_ACCOUNT);
    }

    /**
     * Returns a label, not a boolean. Unchecked gives "remember_me_off"; checked with username
     * "u1" gives "remember_me_on_u1"; checked with an empty username gives null.
     */
    private String isRememberMeCheckBoxChecked() {
        String sessionId = rememberUsernameCheckBox.isChecked() ? "remember_me_on" : "remember_me_off";
        if(rememberUsernameCheckBox.isChecked()){
            sessionId = !TextUtils.isEmpty(usernameType
                    .equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                    : loginEmail) ? sessionId+"_"+( usernameType
                    .equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                    : loginEmail) : null;
        }
        return sessionId;
    }

    /**
     * Stores the remember me choice and enrolls the user.
     */
    private void saveCredentials() {
        // These four preference keys are removed before anything else, even if validation fails
        // below.
        SettingsManager.getInstance().getPreference().remove("vco_hasUserUnremebered");
        SettingsManager.getInstance().getPreference().remove("vco_rememberedUsername");
        SettingsManager.getInstance().getPreference().remove("vco_is_finger_print_enabled");
        SettingsManager.getInstance().getPreference().remove("vco_user_disable_finger_print");
        hideError();
        scrollView.scrollTo(0, 0);
        if (isFormValid3()) {
            // When cookie-policy consent is stored as false the user is never remembered, whatever
            // the checkbox shows; a missing value counts as consent.
            boolean rememberThisUser = PreferenceStore.getInstance().getBoolean(
                    "vco_cookie_policy_consent", true) ? rememberUsernameCheckBox
                    .isChecked() : false;
            rememberMeManager.setRememberThisUser(rememberThisUser);
            if (rememberThisUser) {
                // Remembering stores the username for the current mode.
                sharedPrefs
                        .putString(
                                "vco_rememberedUsername",
                                usernameType
                                        .equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                                        : loginEmail);
            } else {
                sharedPrefs.remove("vco_hasUserUnremebered");
                sharedPrefs.remove("vco_rememberedUsername");
                sharedPrefs.remove("vco_is_finger_print_enabled");
                sharedPrefs.remove("vco_user_disable_finger_print");
                // The opt-out flag set here is what onCreateView reads next time to keep remember
                // me unchecked.
                sharedPrefs
                .putBoolean(
                        "vco_hasUserUnremebered", true);
            }
            // A CPF is sent only for Brazil; elsewhere null goes through stripSeparators to
            // enrollUser.
            String cpf = null;
            if (country == CountryCode.BR) {

                cpf = cpfValue;
            }

            // Enrollment receives the username for the current mode, the password, the CPF without
            // separators, and the language and country picked in onCreateView.
            EnrollmentManager.getInstance().enrollUser(
                    usernameType.equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? phoneNumberValue
                              : loginEmail, passwordValue, CardInputWatcher.stripSeparators(cpf), language, country);
            
        } else {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 
     * @return true if the text fields are valid else false.
     */
    private boolean isFormValid3() {
        // Fields are read first so every validator sees the current text, and the phone and
        // password entries are reset to false before the validators overwrite them.
        readInputs();
        setFieldsValid(false);
        boolean phoneValid = true;
        if (usernameType.equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME)) {
            phoneValid = validatePhoneNumber(phoneNumberValue);
        }

        // Each validator runs into its own variable before the final &&, so every field shows its
        // error in one pass instead of stopping at the first failure.
        boolean passwordValid = validatePassword(passwordValue);
        boolean cpfValid = true;
        if (country == CountryCode.BR) {
            cpfValid = validateCpf(cpfValue);
        }

        return phoneValid && passwordValid && cpfValid;
    }

    /**
     * Reads the inputs from the text fields and stores the current values of the inputs.
     */
    private void readInputs() {
        phoneNumberValue = CheckoutTextUtils.getTrimmedText(phoneNumberInput);
        // Separators are stripped only in phone mode; in email mode the trimmed text is kept as
        // typed.
        phoneNumberValue = usernameType.equals(UsernameType.USE_PHONE_NUMBER_AS_USERNAME) ? PhoneNumberUtils
                .stripSeparators(phoneNumberValue)
                : phoneNumberValue;
        passwordValue = CheckoutTextUtils.getText(passwordInput, false);
        cpfValue = CheckoutTextUtils.getText(cpfInput, false);
    }

    /**
     * Marks the phone number and password fields with the given validity.
     */
    private void setFieldsValid(Boolean flag) {
        // Only the phone and password entries are set; the CPF entry is left to validateCpf.
        fieldValidity.put(phoneNumberInput.getId(), flag);
        fieldValidity.put(passwordInput.getId(), flag);
    }

    public void onEvent(final CounterHolder event) {
        // If another screen is on top, the back stack is popped back to this fragment first so the
        // error is visible.
        if (!isVisible()) {
            VisaActivity.getInstance().popTillThisFragment(canonicalName);
        }
        final SlotHolder cc = new SlotHolder();
        // The event's size is used as a string resource id, and the resolved text is re-posted as
        // a SlotHolder so that showError runs on the main thread.
        cc.setMessage(VisaActivity.getInstance().getString(event.getSize()));
        EventBus.getDefault().post(cc);
    }

    public void onEventMainThread(final SlotHolder event) {
        showError(event.getMessage());
    }

    public void onEventMainThread(final PlaceholderMessage event) {

        // Shows the username-preferences layout in a plain dialog with no title; the local name
        // hides the field of the same name.
        final Dialog usernamePreferences = new Dialog(context);
        usernamePreferences.requestWindowFeature(Window.FEATURE_NO_TITLE);
        usernamePreferences.setContentView(R.layout.vco_dialog_username_prefs);
        usernamePreferences.show();

        // Track username preferences link.
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.USERNAME_PREFERENCES);
    }

    @TargetApi(11)
    private void animateLayout() {

        // Both toggles are disabled while views move. In email mode only the phone link is
        // re-enabled when its fade ends, and in phone mode only cancel.
        usePhoneNumberLink.setEnabled(false);
        cancelText.setEnabled(false);

        switch (usernameType) {

        case USE_EMAIL_AS_USERNAME:

            // Move email container up
            final float endUpY = emailContainer.getY() - emailContainer.getMeasuredHeight();
            ObjectAnimator animationUp = ObjectAnimator.ofFloat(emailContainer, "y", new float[] {
                    emailContainer.getY(), endUpY });
            animationUp.setDuration(1000);
            animationUp.start();

            // Move link/cancel link down
            final float startDownY = bottomPartContainer.getY() - emailContainer.getMeasuredHeight();
            final float endDownY = startDownY
                    + usePhoneNumberLink.getMeasuredHeight()
                    + ((ViewGroup.MarginLayoutParams) usePhoneNumberLink.getLayoutParams()).bottomMargin
                    + ((ViewGroup.MarginLayoutParams) usePhoneNumberLink.getLayoutParams()).topMargin;
            ObjectAnimator animationDown = ObjectAnimator.ofFloat(bottomPartContainer, "y",
                    new float[] { bottomPartContainer.getY(), endDownY });
            animationDown.setDuration(1000);
            animationDown.start();

            animateAlpha(usePhoneNumberLink, 0f, 1f, 500, null);

            // The phone block fades out at once; when the fade ends it is removed from layout,
            // focus goes to the password and the dividers swap.
            animateAlpha(phoneNumberContainer, 1f, 0f, 0, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);

                    phoneNumberContainer.setVisibility(View.GONE);

                    usePhoneNumberLink.setEnabled(true);

                    passwordInput.requestFocus();
                    learnMore.setVisibility(View.INVISIBLE);
                    userEmailDivider.setVisibility(View.INVISIBLE);
                    passwordDivider.setVisibility(View.VISIBLE);

                }
            });

            updateHintLabel(usernameEmailInput,
                    usernameEmailHint, R.string.vco_createAccount_label_createAccountUsernameEmail,
                    0,
                    usernameEmailInput.hasFocus());
            phoneNumberInput.setText("");
            break;

        case USE_PHONE_NUMBER_AS_USERNAME:

            // Move email container down
            final float endDownY2 = emailContainer.getY() + emailContainer.getMeasuredHeight();
            ObjectAnimator animationDown2 = ObjectAnimator.ofFloat(emailContainer, "y",
                    new float[] { emailContainer.getY(), endDownY2 });
            animationDown2.setDuration(1000);
            animationDown2.start();

            // Move link/cancel link up
            final float endUpY2 = bottomPartContainer.getY() + emailContainer.getMeasuredHeight()
                    - usePhoneNumberLink.getMeasuredHeight()
                    - ((ViewGroup.MarginLayoutParams) usePhoneNumberLink.getLayoutParams()).bottomMargin
                    - ((ViewGroup.MarginLayoutParams) usePhoneNumberLink.getLayoutParams()).topMargin;
            ObjectAnimator animationUp2 = ObjectAnimator.ofFloat(bottomPartContainer, "y",
                    new float[] { bottomPartContainer.getY(), endUpY2 });
            animationUp2.setDuration(1000);
            animationUp2.start();

            // The phone block is made visible at zero alpha and then fades in after a 500 ms
            // delay, while the link fades out at once.
            phoneNumberContainer.requestFocus();
            phoneNumberContainer.setVisibility(View.VISIBLE);
            phoneNumberContainer.setAlpha(0f);
            animateAlpha(phoneNumberContainer, 0f, 1f, 500, null);

            animateAlpha(usePhoneNumberLink, 1f, 0f, 0, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);

                    cancelText.setEnabled(true);

                    // Asks the handler to clear the phone fields' leftover animations once the
                    // link has faded out.
                    handler.sendEmptyMessage(MESSSAGE_ANIMATION_FINISHED);
                    updateHintLabel(usernameEmailInput,
                            usernameEmailHint,
                            R.string.vco_common_hint_emailAddress, 0, usernameEmailInput.hasFocus());
                    learnMore.setVisibility(View.VISIBLE);
                    userEmailDivider.setVisibility(View.VISIBLE);
                    passwordDivider.setVisibility(View.INVISIBLE);
                }
            });

            break;

        default:
            break;
        }
    }

    /**
     * Every fade lasts 500 ms; only the start delay varies between callers.
     */
    private static void animateAlpha(final View v, final float start, final float end,
            final int startDelay, final AnimatorListenerAdapter listener) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", new float[] {
                start, end
        });
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartDelay(startDelay);
        alphaAnimation.start();
        if (listener != null) {
            alphaAnimation.addListener(listener);
        }
    }

    public void onEvent(final WebPage webpage) {
        // A web page event named "mobile" acts like tapping the phone-number link.
        if (TextUtils.equals("mobile", webpage.getName())) {
            handler.sendEmptyMessage(MESSSAGE_MOBILE_NUMBER_LINK);
        }
    }

    /**
     * Handler message codes; MESSAGE_CANCEL is visible to the package, the rest are private.
     */
    static final int MESSAGE_CANCEL = 1002;

    private static final int MESSSAGE_CREATE_ACCOUNT = 1004;

    private static final int MESSSAGE_MOBILE_NUMBER_LINK = 1001;

    private static final int MESSSAGE_ANIMATION_FINISHED = 1003;

    /**
     * Dialog type codes, stored in pendingDialogType and compared with CodeMessage.code.
     */
    private static final int DIALOG_TYPE_TERMS = 100;

    private static final int DIALOG_TYPE_SANCTIONS = 101;

    private static byte[] lookupBytes;
    static {
        // The table is filled when the class is loaded, before newInstance or onCreateView can
        // read it.
        initLookupBytes();
    }

    private static void initLookupBytes() {
        lookupBytes = new byte[] { 87, -101, 0, 54, 13, 0, -3, 3, -37, 38, -12 };
    }

    /**
     * Builds 2 × sparta + 8 bytes. The first byte is the low 8 bits of leonidas × 3 + 101, and
     * each next byte adds one more table entry, starting at index wasGod + 5, to a running int
     * sum. So the table must reach index wasGod + 4 plus the output length minus one.
     */
    private static String buildLookupString(byte sparta, short leonidas, int wasGod) {
        final byte[] banality = lookupBytes;
        final int controlledPairing = sparta * 2;
        final byte[] jLamery = new byte[controlledPairing + 8];
        int myOver = wasGod + 4;
        int onJLamery = 0;
        final int m = jLamery.length - 1;
        int yourOv = leonidas * 3 + 101;
        do {
            myOver++;
            jLamery[onJLamery] = (byte) yourOv;
            if (onJLamery == m) {
               break;
           }
           yourOv += banality[myOver];
           onJLamery++;
       } while (true);
           // This constructor places each byte in the low half of a char with a zero high byte, so
           // each char takes the byte's unsigned value, from 0 to 255.
           return new String(jLamery, 0);
    }
}
