package com.pelvinex.internal;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelvinex.checkout.utils.FieldValidator.ValidationResult;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

import de.greenrobot.event.EventBus;

public class ForgotPasswordCollectCodeFragment extends CheckoutFragment {
	/**
	 * Encoded data from which the argument key is built.
	 */
	private static byte[] keyData;

	/**
	 * Text fields.
	 */
	EditText codeField;
	String enteredCode;
	TextView hintView;
	String email;

	/**
	 * Buttons.
	 */
	private Button submitButton;

	private TextView dontSeeEmailLink;

	private TextView adviceText;

	private ImageView statusIcon;

	static final String SIMPLE_NAME = ForgotPasswordCollectCodeFragment.class
			.getSimpleName();

	/**
	 * Chooses between the resend-confirmation advice text and the plain code-sent text.
	 */
	private boolean showResendConfirmation;

	private final static String sCanonicalName = ForgotPasswordCollectCodeFragment.class
			.getCanonicalName();

	static {
		// Runs when the class is loaded, so keyData is filled before any instance's onCreate reads
		// it.
		initKeyData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle fragmentBundle = getArguments();

		// Build the argument key from the encoded data
		byte[] data = keyData;
		// The key is six bytes long. The first byte is 117, and each later byte is the one before
		// it minus keyData[dataIndex] minus 7. Indexes 4 to 8 are used in order, so entries 0 to 3
		// are never read and the table needs at least nine entries. The (byte) cast keeps only the
		// low 8 bits of each value.
		byte[] keyBytes = new byte[6];
		int value = 117;
		int dataIndex = 4;
		int index = 0;
		while (true) {
			int next = index + 1;
			keyBytes[index] = (byte) value;
			if (next == 6) {
				break;
			}
			value = value - data[dataIndex] - 7;
			dataIndex++;
			index = next;
		}

		/**
		 * Receive email address passed to this fragment
		 */
		email = fragmentBundle.getString(new String(keyBytes, 0).intern());
		// A missing flag reads as false, which selects the code-sent text.
		showResendConfirmation = getArguments().getBoolean(
				"showResendConfirmation");
		screen = AnalyticsScreen.OTP_ENTER_CODE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vco_forgot_password_collect_otp_code, null);
		codeField = (EditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_fp_otpcode);
		hintView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_otpcode_hint);
		submitButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_submit_otp_code);

		adviceText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_collect_code_adviceText);
		statusIcon = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_fp_collect_code_adviceText_status);
		// The bold, escaped email is put into the template's format specifier.
		String text = showResendConfirmation ? getActivity().getResources()
				.getString(R.string.vco_forgotPassword_label_collectCodeAdvicetext2) : getActivity().getResources().getString(R.string.vco_otp_label_otpSent);
		if (adviceText != null) {
			// htmlEncode stops characters in the email from being read as markup by Html.fromHtml.
			// String.valueOf turns a null email into the text "null" rather than throwing.
			String boldEmail = "<b>" + TextUtils.htmlEncode(String.valueOf(email)) + "</b>";
			adviceText.setText(Html.fromHtml(String.format(text, boldEmail)));
		}
		
		dontSeeEmailLink = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_collect_code_dont_see_email);
		bindLegalLinks(rootView);

		// The field starts out valid, so isEveryFieldValid only fails after validateCode has
		// flagged it.
		fieldValidity.put(codeField.getId(), true);

		submitButton.setOnClickListener(new SubmitCodeClickListener(this));
		dontSeeEmailLink.setOnClickListener(new DontSeeEmailClickListener(this));
		codeField.setOnEditorActionListener(new CodeEditorListener(this));
		codeField.setOnFocusChangeListener(new CodeFocusListener(this));
		codeField.addTextChangedListener(new CodeTrimWatcher(this));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Events are delivered only while the screen is resumed, and errors that arrive while it
		// is paused are not shown.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Uses the untrimmed text. Trimming is done by CodeTrimWatcher as the user types.
	 */
	public final void submitCode() {
        enteredCode = codeField.getText().toString();
        validateCode(enteredCode);
		// Uses the fieldValidity map that validateCode updates, not validateCode's return value.
		if (isEveryFieldValid()) {
			EventBus.getDefault().post(new KeyValueEvent(email, enteredCode));
		}
	}

	/**
	 * The only rule checked is that the code is not empty. Any non-empty text, even one character,
	 * clears the error and marks the field valid.
	 */
	final boolean validateCode(String pResetCode) {
		boolean isCodeValid = true;

		Resources res = getResources();
		ValidationResult vr = TextUtils.isEmpty(pResetCode) ? ValidationResult.REQUIRED
				: ValidationResult.NOERROR;

		switch (vr) {
		case REQUIRED:
			CheckoutTextUtils.updateFieldError(codeField,
					res.getString(R.string.vco_forgotPassword_error_resetCodeRequired));
			fieldValidity.put(codeField.getId(), false);
			isCodeValid = false;
			break;

		// Only REQUIRED or NOERROR can occur here, so no case for INVALID
		case NOERROR:
		default:
			CheckoutTextUtils.setFieldError(codeField, null);
			fieldValidity.put(codeField.getId(), true);
			break;
		}

		return isCodeValid;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getString(R.string.vco_forgotPassword_label_codeSent));
		// Sends a window-state event so accessibility services announce the new title.
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		codeField.requestFocus();
	}

	@Override
	public final String getScreenName() {
		return sCanonicalName;
	}

	@Override
	public final void onBackPressed() {
		// If SignInFragment2 is still held by the fragment manager, back returns to it. Otherwise
		// it returns to SignInFragment3.
		if (getFragmentManager().findFragmentByTag(SignInFragment2.TAG) != null) {
			VisaActivity.getInstance().popTillThisFragment(SignInFragment2.TAG);
		} else {
			VisaActivity.getInstance().popTillThisFragment(SignInFragment3.TAG);
		}
	}


	/**
	 * getCount() holds a string resource id. The entered code is cleared, and the advice text
	 * shows the message in the error color with the error icon. The null check covers a layout
	 * without those views, in which case nothing is shown.
	 */
	public void onEventMainThread(IntHolder event) {
		String errorMessage = getActivity().getResources().getString(event.getCount());

		if(adviceText!= null && statusIcon!= null){
			codeField.setText("");
			adviceText.setText(errorMessage);
			adviceText.setTextColor(getActivity().getResources().getColor(R.color.com_pelvinex_checkout_server_side_error_color));
			statusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.com_pelvinex_checkout_error_icon));
		}

	}

	private static void initKeyData() {
		keyData = new byte[]{74, 96, 93, 18, -5, 7, -20, 34, -34};
	}

	static final class SubmitCodeClickListener implements android.view.View.OnClickListener {
	    private ForgotPasswordCollectCodeFragment fragment;

	    SubmitCodeClickListener(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
	        fragment = forgotpasswordcollectcodefragment;
	    }

	    @Override
	    public final void onClick(View view) {
	        AnalyticsManager.getInstance().reportInfo
	                (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
	                        .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
	                        .setCallback(fragment.screen)));
	        fragment.submitCode();
	        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SUBMIT);
	    }
	}

	static final class CodeEditorListener implements android.widget.TextView.OnEditorActionListener {
	    private ForgotPasswordCollectCodeFragment fragment;

	    CodeEditorListener(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
	        fragment = forgotpasswordcollectcodefragment;
	    }

	    @Override
	    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
	        // && binds tighter than ||, so this fires on an Enter key event or on action id 6, the
	        // IME Done action. Returning false leaves the default editor handling in place.
	        if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == 6) {
	            String TAG = ForgotPasswordCollectCodeFragment.SIMPLE_NAME;
	            fragment.submitCode();
	        }
	        return false;
	    }
	}

	static final class DontSeeEmailClickListener implements android.view.View.OnClickListener {
	    private ForgotPasswordCollectCodeFragment fragment;

	    DontSeeEmailClickListener(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
	        fragment = forgotpasswordcollectcodefragment;
	    }

	    @Override
	    public final void onClick(View view) {
			// Goes back to the forgot-password step with the current email and true.
			LoginManager2.getInstance().showForgotPassword(fragment.email, true);

			EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.DONT_SEE_EMAIL_YET);
	    }
	}

	static final class CodeTrimWatcher extends SimpleTextWatcher {
	    private ForgotPasswordCollectCodeFragment fragment;

	    CodeTrimWatcher(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
	        super();
	        fragment = forgotpasswordcollectcodefragment;
	    }

	    @Override
	    public final synchronized void afterTextChanged(Editable editable) {
	        // The setText call fires afterTextChanged again. On that pass the text already equals
	        // its trimmed form, so the recursion stops. The cursor is moved to the end so typing
	        // goes on after the trimmed text.
	        String s = CheckoutTextUtils.getTrimmedText(fragment.codeField);
	        if(!fragment.codeField.getText().toString().equals(s)) {
	            fragment.codeField.setText(s);
	            fragment.codeField.setSelection(s.length());
	        }
	    }
	}

	static final class CodeFocusListener extends CheckoutFragment.FocusChangeListener {
	    private ForgotPasswordCollectCodeFragment fragment;

	    CodeFocusListener(ForgotPasswordCollectCodeFragment forgotpasswordcollectcodefragment) {
	        // FocusChangeListener is an inner class of CheckoutFragment, so it needs the fragment
	        // as its enclosing instance.
	        forgotpasswordcollectcodefragment.super();
	        fragment = forgotpasswordcollectcodefragment;
	    }

	    @Override
	    public final void onFocusChanged(boolean hasFocus) {
	        // The trimmed text is written back on every focus change. Validation runs only when a
	        // visible field with text loses focus, so leaving an empty field shows no error until
	        // submit.
	        fragment.enteredCode = fragment.getTrimmedText(fragment.codeField, fragment.enteredCode);
	        fragment.codeField.setText(fragment.enteredCode);
	        boolean isTextEmpty =TextUtils.isEmpty(fragment.enteredCode);
	        if(fragment.isVisible() && !hasFocus && !isTextEmpty){
	            fragment.validateCode(fragment.enteredCode);
	        }

	        fragment.updateHintLabel(fragment.codeField, fragment.hintView,
	            R.string.vco_forgotPassword_textfieldHint_collectCode,0, hasFocus);
	    }
	}
}
