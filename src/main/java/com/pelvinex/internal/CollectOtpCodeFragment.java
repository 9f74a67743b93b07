/*
 * Collects the one-time code sent to the customer and sends it, with the email, to
 * AuthManager.validateOtp. newInstance stores the email and a resend flag. onCreate registers on
 * the default EventBus, records the email as the current OTP user and reads the flag, which picks
 * the advice message in onCreateView. The package-visible fields codeInput, otpHintText, email and
 * code are shared with the listeners attached in onCreateView: the editor action and submit button
 * call submit, the focus listener validates and the text watcher trims. Bus events clear the field
 * or show a server error. The bus registration lasts from onCreate to onDestroy.
 */
package com.pelvinex.internal;

import static com.pelvinex.checkout.utils.AnalyticsLogger.buildParams;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.FieldValidator;

import de.greenrobot.event.EventBus;

/**
 * This screen has a text box to enter the verification code that was sent
 * to the customer, and submits it for validation.
 * */
public class CollectOtpCodeFragment extends CheckoutFragment {
    private TextView titleText, adviceText, dontSeeEmailText;
    /**
     * Package-visible so CodeFocusChangeListener can update this hint label.
     */
    TextView otpHintText;
    private ImageView statusIcon;
    /**
     * Shared with the listeners, which read and rewrite it directly.
     */
    EditText codeInput;
    /**
     * DontSeeEmailListener reads email. code holds the last text read by submit or trimmed by the
     * focus listener, and submit passes it to validateOtp.
     */
    String email, code;
    private Button submitButton;
    private boolean isResend;
    private static String EMAIL_ID_KEY = "emailID";
    private static String IS_RESEND_KEY = "isResendContainer";
    private static final String CLASS_NAME = CollectOtpCodeFragment.class
            .getCanonicalName();
    static final String SIMPLE_NAME = CollectOtpCodeFragment.class
            .getSimpleName();

    public static CollectOtpCodeFragment newInstance(final String emailId,
                                                     final boolean isResendContainer) {
        final CollectOtpCodeFragment fragment = new CollectOtpCodeFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(EMAIL_ID_KEY, emailId);
        bundle.putBoolean(IS_RESEND_KEY, isResendContainer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription outlives any
        // re-creation of the view. The guard avoids EventBus's exception on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        email = getArguments().getString(EMAIL_ID_KEY);
        // Records the email as the current OTP user in the shared settings before any view is
        // built.
        SettingsManager.getInstance().setCurrentOTPUserId(email);

        isResend = getArguments().getBoolean(IS_RESEND_KEY);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.vco_forgot_password_collect_otp_code, null);
        screen = AnalyticsScreen.LOGIN_CHALLENGE_VERIFY_OTP;

        this.titleText = (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_collect_code_title);
        this.adviceText = (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_collect_code_adviceText);
        this.otpHintText = (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_otpcode_hint);
        this.dontSeeEmailText = (TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_collect_code_dont_see_email);
        this.codeInput = (EditText) this.rootView.findViewById(R.id.com_pelvinex_checkout_et_fp_otpcode);
        this.submitButton = (Button) this.rootView.findViewById(R.id.com_pelvinex_checkout_bt_submit_otp_code);
        statusIcon = (ImageView) this.rootView.findViewById(R.id.com_pelvinex_checkout_iv_fp_collect_code_adviceText_status);

        titleText.setText(R.string.vco_otp_label_enterVerificationCode);
        String otpSentMessage;
        // A resend shows the second collect-code advice text instead of the "OTP sent" text.
        // Either one is used as a format string with the email as its only argument.
        if (isResend) {
            otpSentMessage = getActivity().getResources().getString(
                    R.string.vco_forgotPassword_label_collectCodeAdvicetext2);
        } else {
            otpSentMessage = getActivity().getResources().getString(
                    R.string.vco_otp_label_otpSent);
        }

        // handle case using a phone number to login
        if (adviceText != null) {
            // Phone-number logins show the identifier plain, while others wrap it in bold tags. It
            // is HTML-escaped first, so characters such as < or & in it show as text through
            // Html.fromHtml rather than acting as markup.
            if (SettingsManager.getInstance().isPhoneNumberUserLogin()) {
                adviceText.setText(Html.fromHtml(String.format(otpSentMessage, TextUtils.htmlEncode(email))));
            }
            else {
                adviceText.setText(Html.fromHtml(String.format(otpSentMessage, "<b>" + TextUtils.htmlEncode(email) + "</b>")));
            }
        }

        hideError();
        hideAlert();

        codeInput.setOnEditorActionListener(new CodeEditorActionListener(this));
        codeInput.setOnFocusChangeListener(new CodeFocusChangeListener(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        dontSeeEmailText.setOnClickListener(new DontSeeEmailListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        bindLegalLinks(rootView);

        return this.rootView;
    }

    @Override
    public final String getScreenName() {
        return CLASS_NAME;
    }

    @Override
    public final void onBackPressed() {
        // Pops back to the challenge-type screen, found by its canonical name.
        VisaActivity.getInstance().popTillThisFragment(
                ChallengeTypeFragment.CLASS_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(final LabeledFlag event) {
        // Any LabeledFlag on the bus clears the entered code. This onEvent handler runs on the
        // posting thread.
        codeInput.setText("");
    }

    public final void submit() {
        // validate code field
        code = codeInput.getText().toString();
        // validateCode records its result in fieldValidity, which isEveryFieldValid then checks.
        // The server call only happens when that check passes.
        validateCode(code);

        if (isEveryFieldValid()) {
            AnalyticsManager.getInstance().reportInfo(
                    buildParams(new ParamsBuilder().setActionType(
                            TrackingEvent.BUTTON_CLICK).setEventType(
                            EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                            .setCallback(screen)));
            AuthManager.getInstance().validateOtp(email, code);
        }
    }

    /**
     * Checks only for emptiness. Null or "" gives REQUIRED: the field error is set, the field is
     * marked invalid in fieldValidity under the EditText's id, and the method returns false.
     * Anything else, even a single space, clears the error and marks the field valid; for example,
     * "1234" returns true.
     */
    final boolean validateCode(final String code) {
        boolean isValid = false;
        final FieldValidator.ValidationResult result = TextUtils.isEmpty(code)
                ? FieldValidator.ValidationResult.REQUIRED
                : FieldValidator.ValidationResult.NOERROR;
        switch (result) {
            case REQUIRED:
                CheckoutTextUtils.updateFieldError(codeInput, this.getResources().getString(R.string.vco_forgotPassword_error_resetCodeRequired));
                fieldValidity.put(codeInput.getId(), false);
                isValid = false;
                break;
            default:
                CheckoutTextUtils.setFieldError(codeInput, null);
                fieldValidity.put(codeInput.getId(), true);
                isValid = true;
                break;
        }
        return isValid;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final IntWrapper event) {
        final String errorMessage = this.getResources().getString(
                event.getMessage());
        if (adviceText != null && statusIcon != null) {
            codeInput.setText("");
            adviceText.setText(errorMessage);
            adviceText.setTextColor(this.getResources().getColor(
                    R.color.com_pelvinex_checkout_server_side_error_color));
            statusIcon.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.com_pelvinex_checkout_error_icon));
        }
    }
}
