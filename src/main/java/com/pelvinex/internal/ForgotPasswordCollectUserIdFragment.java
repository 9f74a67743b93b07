package com.pelvinex.internal;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.FieldValidator.ValidationResult;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

public class ForgotPasswordCollectUserIdFragment extends CheckoutFragment {
    /** Encoded data from which the argument key is built **/
    private static byte[] keyData;

    /**
     * Starts as the pre-fill value from the arguments. submitEmail and the focus listener later
     * replace it with the trimmed text from the field.
     */
    String email;

    /**
     * Text fields.
     */
    ClearableEditText userIdField;
    TextView hintView;

    /**
     * Buttons.
     */
    private Button sendButton;

    static final String SIMPLE_NAME = ForgotPasswordCollectUserIdFragment.class
            .getSimpleName();

    /** Whether we are in the SignIn model **/
    private boolean isSignInModel;

    /**
     * Returned by getScreenName.
     */
    private final static String sCanonicalName = ForgotPasswordCollectUserIdFragment.class
            .getCanonicalName();

    static {
        // Fills keyData before any onCreate can read it.
        initKeyData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle fragmentBundle = getArguments();

        // Build the argument key from the encoded data
        byte[] data = keyData;
        // The loop ends after it writes index 5, so the key has six bytes. It starts at 117, and
        // each next byte is the previous value minus keyData[dataIndex] minus 7, for indexes 4 to
        // 8. Those five entries match the ones in ForgotPasswordCollectCodeFragment's table, so
        // both fragments read the same argument key.
        int value = 117;
        int index = -1;
        int dataIndex = 4;
        byte[] keyBytes = new byte[6];
        while (true) {
            index++;
            keyBytes[index] = (byte) value;
            if (index == 5) {
                break;
            }
            value = value - data[dataIndex] - 7;
            dataIndex++;
        }

        /**
         * Receive the email address passed to this fragment; it is used to
         * pre-populate the email ID text field
         */
        email = fragmentBundle.getString(new String(keyBytes, 0).intern());
        // A missing or badly formed email is dropped, so the field is not pre-filled with it.
        if (!FieldValidator.isValidEmailFormat(email))
            email = null;
        // The flag is false when absent.
        isSignInModel = getArguments().getBoolean("isSignInModel", false);
        screen = AnalyticsScreen.OTP_ENTER_EMAIL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vco_forgot_password_collect_user_id,
                null);
        userIdField = (ClearableEditText) rootView
                .findViewById(R.id.com_pelvinex_checkout_et_forgotPassword_userId);
        hintView = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tv_forgotPassword_hint);
        sendButton = (Button) rootView
                .findViewById(R.id.com_pelvinex_checkout_bt_forgotPassword_sendInstructions);
        bindErrorViews(rootView);
        bindAlertViews(rootView);
        bindLegalLinks(rootView);

        /**
         * Pre populate the email ID if it was passed to this fragment
         * */
        if (!TextUtils.isEmpty(email)) {
            userIdField.setPrePopulatedText(true, email);
        }
        // In the sign-in model the pre-populated flag is cleared after the text has been set.
        if (isSignInModel) {
            userIdField.setPrePopulatedFlag(false);
        }

        // A pre-filled email in the sign-in model cannot be edited, and the hint label is shown
        // above it.
        if (isSignInModel && userIdField.getText().length() > 0) {
            userIdField.setEnabled(false);
            hintView.setVisibility(View.VISIBLE);

    }

        hideError(); // Make sure we start with it hidden
        hideAlert();

        // The field starts out valid, so only validateEmail can block submission.
        fieldValidity.put(userIdField.getId(), true);

        sendButton.setOnClickListener(new SendCodeClickListener(this));
        userIdField.setOnEditorActionListener(new EmailEditorListener(this));
        userIdField.setOnFocusChangeListener(new EmailFocusListener(this));
        userIdField.addTextChangedListener(new EmailTrimWatcher(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.vco_forgorPassword_label_collectUsername));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        // Registration follows the resume and pause cycle, so server results arrive only while the
        // screen is in front.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userIdField.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(PositionEvent event) {
        // A "not found" result is shown as an alert, and every other resource id is shown as an
        // error.
        if (event.getPosition() == R.string.vco_forgotPassword_error_notFound) {
            showAlert(getActivity().getResources().getString(event.getPosition()));
        } else {
            showError(getActivity().getResources().getString(event.getPosition()));
        }
    }

    public final void submitEmail() {
        // Messages from an earlier attempt are cleared before this one is checked.
        hideError();
        hideAlert();

        // trimNullSafe trims the text before it is validated and posted.
        email = CheckoutTextUtils.trimNullSafe(userIdField.getText()
                    .toString());

            validateEmail(email);

        // Posts the trimmed email only if fieldValidity has no false entries.
        if (isEveryFieldValid()) {
            EventBus.getDefault().post(new TokenEvent(email));
        }
    }

    final boolean validateEmail(String pEmail) {
        boolean isEmailValid = true;

        Resources res = getResources();
        // REQUIRED and INVALID mark the field invalid and show their own messages. NOERROR and any
        // other result clear the error.
        ValidationResult vr = FieldValidator.validateEmail(pEmail);

        switch (vr) {
        case REQUIRED:
            CheckoutTextUtils.updateFieldError(userIdField,
                    res.getString(R.string.vco_signup_error_emailRequired));
            fieldValidity.put(userIdField.getId(), false);
            isEmailValid = false;
            break;

        case INVALID:
            CheckoutTextUtils.updateFieldError(userIdField,
                    res.getString(R.string.vco_signup_error_emailInvalid));
            fieldValidity.put(userIdField.getId(), false);
            isEmailValid = false;
            // For an invalid email, the message is also set as the field's content description and
            // a window-state event is sent, so accessibility services announce it.
            userIdField
                    .setContentDescription(res.getString(R.string.vco_signup_error_emailInvalid));
            userIdField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            break;

        case NOERROR:
        default:
            CheckoutTextUtils.setFieldError(userIdField, null);
            fieldValidity.put(userIdField.getId(), true);
            break;
        }

        return isEmailValid;
    }

    @Override
    public final String getScreenName() {
        return sCanonicalName;
    }

    @Override
    public final void onBackPressed() {
        // When signed out, back opens a new SignInFragment and adds it as a BaseManager listener.
        // The listener is added even when no activity instance is available to show it.
        if (!SessionManager.getInstance().isAuthenticated()) {
            AuthManager.getInstance();
            SignInFragment signInFragment;
            signInFragment = SignInFragment.newInstance(false);
            if (VisaActivity.getInstance() != null)
                VisaActivity.getInstance().addFragmentToView(signInFragment, false, true);
            BaseManager.addListener(signInFragment);
        } else {
            VisaActivity visaActivity = VisaActivity.getInstance();
            // When signed in, one fragment pop and one state-machine pop happen together to keep
            // them in step. Nothing happens when this is the last fragment.
            if (!visaActivity.isLastFragmentInStack()) {
                visaActivity.popBackOnce();
                SessionStateMachine.INSTANCE.popState();
            }
        }
    }

    private static void initKeyData() {
        keyData = new byte[]{24, 46, 57, 10, -5, 7, -20, 34, -34};
    }

    static final class SendCodeClickListener implements View.OnClickListener {
        private ForgotPasswordCollectUserIdFragment fragment;

        SendCodeClickListener(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
            fragment = forgotpasswordcollectuseridfragment;
        }

        @Override
         public final void onClick(View view) {
            AnalyticsManager.getInstance().reportInfo
                    (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
                            .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                            .setCallback(fragment.screen)));
            fragment.submitEmail();
            EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SEND_CODE);

        }
    }

    static final class EmailFocusListener extends CheckoutFragment.FocusChangeListener {
        private ForgotPasswordCollectUserIdFragment fragment;

        EmailFocusListener(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
            forgotpasswordcollectuseridfragment.super();
            fragment = forgotpasswordcollectuseridfragment;
        }

        @Override
        public final void onFocusChanged(boolean hasFocus) {

            // The trimmed email is written back on each focus change. It is validated only when
            // the field loses focus with text in it, and unlike the code screen there is no
            // isVisible check.
            fragment.email = fragment.getTrimmedText(fragment.userIdField, fragment.email);
            fragment.userIdField.setText(fragment.email);
            boolean isTextEmpty = TextUtils.isEmpty(fragment.email);

            if (!hasFocus && !isTextEmpty) {
                fragment.validateEmail(fragment.email);
            }

            fragment.updateHintLabel(fragment.userIdField, fragment.hintView,
                    R.string.vco_common_hint_emailAddress,0, hasFocus);
        }
    }

    static final class EmailEditorListener implements android.widget.TextView.OnEditorActionListener {
        private ForgotPasswordCollectUserIdFragment fragment;

        EmailEditorListener(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
            fragment = forgotpasswordcollectuseridfragment;
        }

        @Override
        public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
            // Fires on an Enter key event or on IME action id 6 (Done). Returning false leaves the
            // default handling in place.
            if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == 6) {
                String TAG = ForgotPasswordCollectUserIdFragment.SIMPLE_NAME;
                fragment.submitEmail();
            }
            return false;
        }
    }

    static final class EmailTrimWatcher extends SimpleTextWatcher {
        private ForgotPasswordCollectUserIdFragment fragment;

        EmailTrimWatcher(ForgotPasswordCollectUserIdFragment forgotpasswordcollectuseridfragment) {
            super();
            fragment = forgotpasswordcollectuseridfragment;
        }

        @Override
        public final synchronized void afterTextChanged(Editable editable) {
            // Strips leading and trailing space as the user types. The second afterTextChanged
            // call caused by setText finds equal text and stops. The cursor goes back to the end.
            String s = CheckoutTextUtils.getTrimmedText(fragment.userIdField);
            if(!fragment.userIdField.getText().toString().equals(s)) {
                fragment.userIdField.setText(s);
                fragment.userIdField.setSelection(s.length());
            }
        }
    }
}
