/*
 * Builds and sends the registration request from the form and reports the result through
 * resultListener. onActivityCreated wires the three buttons and hands resultListener to a new Visa
 * Checkout handler when that option is on. It also makes the fragment its own Facebook login
 * listener. submitCheckout sends the form, and the reply lands in onRegistrationReply or
 * onRegistrationFailure; both re-enable submit when the sign-up does not go through.
 * resultListener must be set before the fragment's activity is created, since it is read there and
 * called without a check.
 */
package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.LoginResponse2;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;
import au.com.dormetra.visacheckout.VisaCheckoutHandler;

import java.util.HashMap;

import th.co.thaisale.R;

/**
 * The sign-up form: name, e-mail and password, the terms toggle (position 0 agrees) and the
 * promotional e-mail toggle (position 0 wants them). Signing up with Facebook or Visa Checkout
 * takes the toggles but not the fields. resultListener hears whether the sign-up went through.
 */
public class CheckoutFragment extends FacebookLoginFragment implements FacebookLoginListener {

    CustomToggleSwitch termsToggleGroup;
    CustomToggleSwitch promoToggleGroup;
    /**
     * Set to this fragment, so Facebook results come back to onLoginSuccess and onLoginFailure.
     */
    FacebookLoginListener loginListener;
    ResultListener resultListener;
    Button submitButton;

    private Button facebookButton;
    private Button paymentButton;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText passwordField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflateLayout(R.layout.fragment_sign_up);
        firstNameField = (EditText) view.findViewById(R.id.sign_up_first_name);
        lastNameField = (EditText) view.findViewById(R.id.sign_up_last_name);
        emailField = (EditText) view.findViewById(R.id.sign_up_email);
        passwordField = (EditText) view.findViewById(R.id.sign_up_password);
        termsToggleGroup = (CustomToggleSwitch) view.findViewById(R.id.sign_up_terms);
        promoToggleGroup = (CustomToggleSwitch) view.findViewById(R.id.sign_up_promo);
        submitButton = (Button) view.findViewById(R.id.sign_up_submit);
        facebookButton = (Button) view.findViewById(R.id.sign_up_facebook);
        paymentButton = (Button) view.findViewById(R.id.sign_up_visa_checkout);
        loginListener = this;

        submitButton.setOnClickListener(new SubmitClickListener(this));
        facebookButton.setOnClickListener(new ContinueClickListener(this));
        paymentButton.setOnClickListener(new PaymentClickListener(this));
        // Visibility and handler set-up both follow CommonUtils.vcoEnabled. With it off, the
        // button is hidden and no handler is stored, so the activity keeps whatever handler it
        // held before.
        paymentButton.setVisibility(CommonUtils.vcoEnabled ? View.VISIBLE : View.GONE);
        if (CommonUtils.vcoEnabled) {
            // Visa Checkout starts here, so that the button works and its result (the payment
            // summary, onActivityResult) is logged in with
            VisaCheckoutHandler visaCheckoutHandler = new VisaCheckoutHandler(getBaseActivity());
            // Passes the current resultListener; reassigning the field after this does not change
            // what the handler holds.
            visaCheckoutHandler.setLoginListener(resultListener);
            getBaseActivity().setVisaCheckoutHandler(visaCheckoutHandler);
            visaCheckoutHandler.startCheckout(paymentButton);
        }
        view.findViewById(R.id.sign_up_terms_link).setOnClickListener(new TermsLinkListener(this));
    }

    boolean isFormComplete() {
        // Names and e-mail are trimmed before the test but the password is not, so a first name of
        // "  " counts as empty while a password of " " counts as filled.
        return !firstNameField.getText().toString().trim().isEmpty()
                && !lastNameField.getText().toString().trim().isEmpty()
                && !emailField.getText().toString().trim().isEmpty()
                && !passwordField.getText().toString().isEmpty();
    }

    /**
     * Registers the account; the server's ticket is stored and the user is logged in.
     */
    void submitCheckout() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", emailField.getText().toString().trim());
        params.put("password", passwordField.getText().toString());
        params.put("firstName", firstNameField.getText().toString().trim());
        params.put("lastName", lastNameField.getText().toString().trim());
        // Sent as booleans from the toggle positions, so any position other than 0 sends false.
        params.put("acceptTerms", termsToggleGroup.getCheckedTogglePosition() == 0);
        params.put("receiveSales", promoToggleGroup.getCheckedTogglePosition() == 0);
        // referredBy is always "android" from this screen.
        params.put("referredBy", "android");
        params.put("invitedBy", "");
        params.put("voucherID", "00000000-0000-0000-0000-000000000000");
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        LoginResponse2 response = new LoginResponse2();
        new ApiRequest(this, ApiRequest.registration, params, response,
                new ReplyCallback<>(response, this::onRegistrationReply, this::onRegistrationFailure)).execute();
    }

    /**
     * False while a sign-up through Visa Checkout runs: the form's buttons are off until it ends.
     */
    void setLoading(boolean enabled) {
        submitButton.setEnabled(enabled);
        facebookButton.setEnabled(enabled);
        paymentButton.setEnabled(enabled);
    }

    public void setVisaCheckoutActive(boolean active) {
        setLoading(active);
    }

    public void setPaymentEnabled(boolean enabled) {
        paymentButton.setEnabled(enabled);
    }

    @Override
    public void onLoginSuccess() {
        // Facebook sign-up results go straight to resultListener; nothing is stored here.
        resultListener.onAccept();
    }

    @Override
    public void onLoginFailure() {
        resultListener.onReject();
    }

    private void onRegistrationReply(LoginResponse2 response) {
        // A sign-up counts as registered only with no error and an authenticated reply. Anything
        // else shows the server's message and lets the user submit again.
        boolean registered = response.getError() == null && response.isAuthenticated();
        AnalyticsLogger.logSignUp2(ApiRequest.registration, registered);
        if (registered) {
            // The stored ticket is what MainActivity logs in with at the next start.
            getBaseActivity().getPrefs().setLoginTicket(response.getTicket());
            SessionManager.openHomeAndRefresh();
            resultListener.onAccept();
        } else {
            submitButton.setEnabled(true);
            DialogUtils.showAlert(getBaseActivity(), getString(R.string.error), response.getMessage(),
                    getString(R.string.ok), null);
        }
    }

    private void onRegistrationFailure() {
        // This path re-enables submit and logs a failed sign-up but shows no message.
        submitButton.setEnabled(true);
        AnalyticsLogger.logSignUp2(ApiRequest.registration, false);
    }
}
