/*
 * Collects a new password for a username taken from the fragment arguments and submits it through
 * LoginManager2.resetPassword. The password field replaces its text with a trimmed value as the
 * user types and validates when it loses focus. The show-password box swaps the field's masking.
 * submit runs from the create button or the Done/Enter key. It hides earlier messages, validates,
 * and requests the reset only when every tracked field is valid. Errors posted on the EventBus as
 * ErrorCodeEvent are shown only between onResume and onPause, while the fragment stays registered.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CreatePasswordFragment extends CheckoutFragment {
    /**
     * The null initializer runs before the static block below, so the block's assignment sticks;
     * moving the block above this line would let this initializer reset the table to null.
     */
    private static byte[] keyBytes = null;
    static {
        initKeyBytes();
    }
    EditText passwordField;
    TextView passwordHint;
    CheckBox showPasswordCheckBox;
    String password;
    private String username;
    private Button createButton;
    /**
     * Canonical name, returned as the screen name by getScreenName.
     */
    private static String canonicalName = CreatePasswordFragment.class.getCanonicalName();
    static final String simpleName = CreatePasswordFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        byte[] table = keyBytes;
        // Builds the argument key from the byte table
        byte[] chars = new byte[6];
        // The key has six bytes: the first is k's start value, and each next one is the previous
        // plus table[j] minus 7. Since j runs from 4 to 8, the table must keep at least nine
        // entries.
        int j = 4;
        int k = 117;
        int i = 0;
        while (true) {
            chars[i] = (byte) k;
            // The sixth byte is stored before this check, so all six are set when the key is
            // built. The zero high byte passed to the String constructor makes each char the
            // byte's unsigned value.
            if (i == 5) {
                username = bundle.getString(new String(chars, 0).intern());
                this.screen = AnalyticsScreen.OTP_CREATE_NEW_PASSWORD;
                return;
            }
            i++;
            k = k + table[j] - 7;
            j++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vco_create_new_password, null);
        passwordField = (EditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_create_password);
        passwordHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_create_password_hint);
        showPasswordCheckBox = (CheckBox) rootView.findViewById(R.id.com_pelvinex_checkout_cb_show_password);
        createButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_create_password);
        bindErrorViews(rootView);
        bindAlertViews(rootView);
        bindLegalLinks(rootView);
        hideError();
        hideAlert();
        // The password field starts as valid in fieldValidity until validatePassword records a
        // result under its view id.
        fieldValidity.put(passwordField.getId(), true);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
                        .setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK).setEventType(AnalyticsLogger.EventType.CLICK)
                        .setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setCallback(screen)));
                // The click is reported to analytics before submit; the show-password state and
                // the button click are tracked after it.
                submit();
                EventTracker.getInstance().trackCheckbox(CheckoutConstants.PreferenceItem.SHOW_PASSWORD, false, showPasswordCheckBox.isChecked()).trackButtonClick(CheckoutConstants.ButtonType.CREATE_PASSWORD);
            }
        });
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the masking is swapped.
                passwordField.setSelection(passwordField.getText().length());
            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key code 66 is Enter, so a hardware Enter or the IME Done action submits.
                // Returning false leaves the default editor action handling in place.
                if ((event != null && event.getKeyCode() == 66) || actionId == EditorInfo.IME_ACTION_DONE) {
                    CreatePasswordFragment fragment = CreatePasswordFragment.this;
                    fragment.submit();
                }
                return false;
            }
        });
        passwordField.setOnFocusChangeListener(new FocusChangeListener() {
            @Override
            public final void onFocusChanged(final boolean hasFocus) {
                // On each focus change the field text is replaced with the trimmed value.
                // Validation runs only when focus leaves a non-empty field while the fragment is
                // visible, and the hint label is updated either way.
                password = getTrimmedText(passwordField, password);
                passwordField.setText(password);
                boolean isEmpty = TextUtils.isEmpty(password);
                if (isVisible() && !hasFocus && !isEmpty) {
                    CreatePasswordFragment fragment = CreatePasswordFragment.this;
                    String str = password;
                    fragment.validatePassword();
                }
                updateHintLabel(passwordField, passwordHint, R.string.vco_otp_textfieldHint_createPassword, 0, hasFocus);
            }
        }
        );
        passwordField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final synchronized void afterTextChanged(final Editable editable) {
                String str = CheckoutTextUtils.getTrimmedText(passwordField);
                // setText fires this watcher again; the equality check ends that loop once the
                // field already holds the value getTrimmedText returns, and the cursor is moved
                // back to the end.
                if (!passwordField.getText().toString().equals(str)) {
                    passwordField.setText(str);
                    passwordField.setSelection(str.length());
                }
            }
        }
        );
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.vco_forgorPassword_label_collectUsername));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
        // Registers on each resume and onPause unregisters, so ErrorCodeEvent reaches this
        // fragment only while it is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        passwordField.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void submit() {
        hideError();
        hideAlert();
        password = CheckoutTextUtils.trimNullSafe(passwordField.getText().toString());
        validatePassword();
        // The reset request goes out only if validation left every entry in fieldValidity true;
        // otherwise the field error that validatePassword just set stays on screen.
        if (isEveryFieldValid()) {
            LoginManager2.getInstance().resetPassword(username, password);
        }
    }

    /**
     * Asks FieldValidator for the password's error messages, checked against the username, and
     * shows them joined as the field's error. Validity is stored under the field's view id, and
     * the method returns the same flag. An empty list means the password is valid.
     */
    final boolean validatePassword() {
        password = CheckoutTextUtils.getText(passwordField, false);
        ArrayList arrayList = FieldValidator.getPasswordErrors(getActivity(), password, username);
        String str = CheckoutTextUtils.joinLines(arrayList);
        CheckoutTextUtils.updateFieldError(passwordField, str);
        boolean isEmpty = arrayList.isEmpty();
        fieldValidity.put(passwordField.getId(), isEmpty);
        return isEmpty;
    }

    @Override
    public final String getScreenName() {
        return canonicalName;
    }

    @Override
    public final void onBackPressed() {
        VisaActivity.getInstance().confirmExit(this.screen);
    }

    /**
     * EventBus calls this on the main thread for each posted ErrorCodeEvent while the fragment is
     * registered; the event's code is a string resource id, looked up and shown as the error.
     */
    public void onEventMainThread(ErrorCodeEvent event) {
        showError(getActivity().getResources().getString(event.getErrorCode()));
    }

    /**
     * Called from the static initializer, so the table is set when the class loads, before any
     * onCreate reads it.
     */
    private static void initKeyBytes() {
        keyBytes = new byte[]{43, -47, -31, 33, 5, -7, 20, -34, 34};
    }
}
