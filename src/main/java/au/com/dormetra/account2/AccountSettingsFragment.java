/*
 * Picks one of two behaviours from its arguments and wires the button and link to match. The
 * forgot-password mode reuses the password field as the e-mail input and sends its text to
 * verifyAndRun, whose callback runs after the server accepts. The password-check mode sends the
 * entered password through confirmPassword. Its link sends a reset to the e-mail from the
 * arguments and leaves the screen in place. Arguments must be set through one of the newInstance
 * methods before the fragment is shown.
 */
package au.com.dormetra.account2;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.ActionCallback;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import th.co.thaisale.R;

/**
 * Two screens in one. Mode 1 is "forgot password": an e-mail field and a send button. Otherwise
 * it is the password check after a Facebook or Visa Checkout login that needs one: the password
 * field, a confirm button and, for an existing account, a forgot-password link for its e-mail.
 */
public class AccountSettingsFragment extends FacebookLoginFragment {

    /**
     * newInstance(boolean, String) never puts a mode, and getInt returns 0 for a missing key, so
     * that path always lands in the password branch.
     */
    private static final int MODE_FORGOT_PASSWORD = 1;

    EditText passwordField;
    /**
     * Read from the arguments; in forgot-password mode newInstance(int) puts no e-mail, so it is
     * null there and goes unused.
     */
    String email;

    public static AccountSettingsFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        return withArguments(args);
    }

    public static AccountSettingsFragment newInstance(boolean accountExists, String email) {
        Bundle args = new Bundle();
        args.putBoolean("accountExists", accountExists);
        args.putString("email", email);
        return withArguments(args);
    }

    private static AccountSettingsFragment withArguments(Bundle args) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflateLayout(R.layout.fragment_account_settings);
        TextView message = (TextView) view.findViewById(R.id.account_settings_message);
        TextView forgotLink = (TextView) view.findViewById(R.id.account_settings_forgot);
        Button button = (Button) view.findViewById(R.id.account_settings_button);
        passwordField = (EditText) view.findViewById(R.id.account_settings_field);
        email = getArguments().getString("email");

        if (getArguments().getInt("mode") == MODE_FORGOT_PASSWORD) {
            message.setText(R.string.account_forgot_password_message);
            passwordField.setHint(R.string.account_email);
            // The field keeps its name but takes an e-mail here, so the hint and keyboard switch
            // to e-mail input.
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            button.setText(R.string.account_send);
            button.setOnClickListener(new SendResetClickListener(this));
            forgotLink.setVisibility(View.GONE);
        } else {
            boolean accountExists = getArguments().getBoolean("accountExists");
            // The e-mail fills the placeholder in the chosen text; a new account gets a different
            // message and no forgot-password link.
            message.setText(getString(accountExists ? R.string.account_password_existing : R.string.account_password_new, email));
            button.setOnClickListener(new ConfirmPasswordClickListener(this));
            SpannableString link = new SpannableString(getString(R.string.account_forgot_password));
            // The span covers the whole text, and a ClickableSpan only receives taps when the
            // TextView uses LinkMovementMethod, which is set below.
            link.setSpan(new ForgotPasswordLinkSpan(this), 0, link.length(), 0);
            forgotLink.setText(link);
            forgotLink.setMovementMethod(LinkMovementMethod.getInstance());
            forgotLink.setVisibility(accountExists ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks the server to send a password reset to the e-mail; the server's answer is shown, and on
     * success the callback (if any) is told.
     */
    void verifyAndRun(String emailAddress, ActionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the address is trimmed, and no check is made here before sending.
        params.put("email", emailAddress.trim());
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        BaseResponse response = new BaseResponse();
        new ApiRequest(this, ApiRequest.forgotPassword, params, response, new ReplyCallback<>(response, reply -> {
            // An error shows as a toast and skips the callback, so the screen stays for another
            // try. Otherwise the server's message is shown and the callback, when given, runs.
            if (reply.getError() != null) {
                ToastUtils.showToast(getBaseActivity(), reply.getError().getMessage());
            } else {
                DialogUtils.showMessage(getBaseActivity(), reply.getMessage(), null);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }, null)).execute();
    }

    /**
     * Sends the login that asked for the password again, now with the password.
     */
    void confirmPassword() {
        String password = passwordField.getText().toString();
        // hasRequiredFacebookFields decides which login gets the password. When it is false, the
        // activity must already hold a Visa Checkout handler; CheckoutFragment stores one when
        // Visa Checkout is on.
        if (hasRequiredFacebookFields()) {
            registerWithFacebook(password);
        } else {
            getBaseActivity().getVisaCheckoutHandler().loginWithVisa(password);
        }
    }

    static class SendResetClickListener implements View.OnClickListener {

        final AccountSettingsFragment fragment;

        SendResetClickListener(AccountSettingsFragment accountsettingsfragment) {
            super();
            fragment = accountsettingsfragment;
        }

        public void onClick(View view) {
            AppUtil.hideKeyboard(fragment.getBaseActivity());
            // In this mode the field holds the e-mail, so its text is sent as the address.
            fragment.verifyAndRun(fragment.passwordField.getText().toString(), new ResetSentCallback(this));
        }
    }

    static class ResetSentCallback implements ActionCallback {

        final  SendResetClickListener clickListener;

        ResetSentCallback( SendResetClickListener listener) {
            super();
            clickListener = listener;
        }

        public void onCancel() {
        }

        public void onConfirm() {
            // Called only when the server answered without an error, so the back stack is popped
            // only after a reset was accepted.
            AppUtil.popBackStackIfMultiple(clickListener.fragment.getBaseActivity());
        }
    }

    static class ForgotPasswordLinkSpan extends ClickableSpan {

        final AccountSettingsFragment fragment;

        public void onClick(View view) {
            // No callback is passed, so a successful reset leaves the password screen open.
            fragment.verifyAndRun(fragment.email, null);
        }

        ForgotPasswordLinkSpan(AccountSettingsFragment accountsettingsfragment) {
            super();
            fragment = accountsettingsfragment;
        }
    }

    static class ConfirmPasswordClickListener implements android.view.View.OnClickListener {

        final AccountSettingsFragment fragment;

        ConfirmPasswordClickListener(AccountSettingsFragment accountsettingsfragment) {
            super();
            fragment = accountsettingsfragment;
        }

        public void onClick(View view) {
            // The password is not trimmed, so only a truly empty field is refused; a single space
            // counts as entered.
            if(fragment.passwordField.getText().toString().isEmpty()){
                ToastUtils.showToast(fragment.getBaseActivity(), "Please enter password for verification");
            }else{
                AppUtil.hideKeyboard(fragment.getBaseActivity());
                fragment.confirmPassword();
            }
        }
    }
}
