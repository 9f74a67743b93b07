/*
 * Shows the expired one-time-code screen in either a login variant or a forgot-password variant,
 * chosen by the "isForgotPassword" argument. onCreate reads the account identifier from the
 * arguments under a key rebuilt at runtime from the static byte table, and picks the analytics
 * screen. onCreateView then fills the warning and advice texts for the chosen variant and wires
 * the submit button to OtpResetClickListener. A tap on that button calls resendCode, which posts a
 * different event type on the default EventBus for each variant, each carrying the stored
 * identifier.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

import de.greenrobot.event.EventBus;

public class OtpExpiredFragment extends CheckoutFragment {

	private static String TAG =  OtpExpiredFragment.class.getCanonicalName();

	private TextView titleText;
	private TextView warningText;
	private TextView adviceText;
	private TextView signInAnotherAccountText;
	private Button submitButton;
	private String accountIdentifier;
  	private boolean isForgotPassword;
	/**
	 * Source table for the key rebuilt in onCreate; the static initializer fills it, so it is set
	 * before any instance is created.
	 */
	private static byte[] encodedKeyBytes = null;

	static {
		initEncodedKeyBytes();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();
		// decode the argument key from encodedKeyBytes
		byte[] table = encodedKeyBytes;
		// Rebuilds six bytes: the first is 117, and each later byte is the previous one minus the
		// next table entry minus 7. The entries are read from index 4, so exactly five entries
		// (indices 4 to 8) are used.
		byte[] keyBytes = new byte[6];
		int value = 117;
		int tableIndex = 4;
		int index = 0;
		while (true) {
			keyBytes[index++] = (byte) value;
			if (index == 6) {
				break;
			}
			value = value - table[tableIndex++] - 7;
		}
		// The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into one char
		// whose high byte is zero.
		accountIdentifier = arguments.getString(new String(keyBytes, 0).intern());
		screen = AnalyticsScreen.OTP_CODE_EXPIRED;
		isForgotPassword = getArguments().getBoolean("isForgotPassword");
		// Maps the flag to a case label: false gives 53, which selects the login screen, and true
		// gives 29, which falls to default and keeps the forgot-password screen.
		switch (!isForgotPassword ? 53 : 29) {
		case 53:
			screen = AnalyticsScreen.LOGIN_OTP_CODE_EXPIRED;
			break;
		default:
			screen = AnalyticsScreen.OTP_CODE_EXPIRED;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vco_forgot_password_code_expired,null);
		titleText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_code_expired_title);
		warningText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_code_expired_warningText);
		adviceText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_code_expired_adviceText);
		signInAnotherAccountText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_fp_signin_with_another_account);
		CheckoutTextUtils.linkifySignIn(signInAnotherAccountText, getActivity().getResources().getString(R.string.vco_signin_label_signIn),new TextFlagDefault(null, false), getActivity());
		submitButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_submit_otp_code);
		
		// Phone-number logins show the identifier as plain text, while other logins wrap it in
		// bold tags.
		boolean isLoginPhoneNumber = SettingsManager.getInstance().isPhoneNumberUserLogin();
		if (!isForgotPassword) {
			warningText.setText(getActivity().getResources().getString(R.string.vco_otp_error_expiredOtp));
			if(isLoginPhoneNumber){
				adviceText.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.vco_otp_label_loginOtpGetNewCodeAdviceText), accountIdentifier)));
			}
			else{
				// The opening <b> goes into the format argument, and the closing </b> is appended
				// after the formatted string, so the bold run lasts to the end of the advice text.
				adviceText.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.vco_otp_label_loginOtpGetNewCodeAdviceText), "<b>"+accountIdentifier) + "</b>"));
			}
			titleText.setText(R.string.vco_otp_label_loginOtpGetNewCodeTitle);
			submitButton.setText(R.string.vco_common_btn_loginOtpGetNewResetCode);
		} else {
			warningText.setText(getActivity().getResources().getString(R.string.vco_otp_error_expiredMessage));
			if(isLoginPhoneNumber){
				adviceText.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.vco_forgotPassword_label_getNewCodeAdviceText), accountIdentifier)));
			}
			else{
				adviceText.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.vco_forgotPassword_label_getNewCodeAdviceText), "<b>"+accountIdentifier) + "</b>"));
			}
		}

		bindErrorViews(rootView);
		bindAlertViews(rootView);
		bindLegalLinks(rootView);
		hideError();
		hideAlert();
		submitButton.setOnClickListener(new OtpResetClickListener(this));
		return rootView;
	}

	private static void initEncodedKeyBytes() {
		encodedKeyBytes = new byte[]{24, -62, 17, -53, -5, 7, -20, 34, -34};
	}

	/**
	 * Called from OtpResetClickListener. It posts LabelEvent for the forgot-password flow and
	 * StringWrapper for the login flow.
	 */
	public final void resendCode() {
		if (isForgotPassword) {
			EventBus.getDefault().post(new LabelEvent(accountIdentifier));
		} else {
			EventBus.getDefault().post(new StringWrapper(accountIdentifier));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	@Override
	public final void onBackPressed() {
		// Back is handed to the activity with SignInFragment3's tag as the target, instead of a
		// plain pop.
		VisaActivity.getInstance().popTillThisFragment(SignInFragment3.TAG);
	}
}
