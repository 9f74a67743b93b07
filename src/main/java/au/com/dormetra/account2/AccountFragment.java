/*
 * Sends an e-mail/password login to the server and routes the screen's buttons to the other
 * account screens. The click listeners are static nested classes holding the fragment, all built
 * in onActivityCreated. The login button goes to refreshAccount, whose reply lands in
 * onLoginReply. The register button passes a resultListener on to the sign-up screen, and Facebook
 * results reach resultListener through FacebookLoginResultListener. The caller must set
 * resultListener before the user can finish a login.
 */
package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.LoginResponse2;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;

import java.util.HashMap;

import th.co.thaisale.R;

/**
 * The login screen: e-mail and password, Facebook login, links to register, forgot password and
 * the about, terms and privacy texts. resultListener hears whether the login went through.
 */
public class AccountFragment extends FacebookLoginFragment {

    /**
     * Set on each onActivityCreated, so it points at the most recently created login screen; the
     * register button reads it.
     */
    public static AccountFragment instance;

    public ResultListener resultListener;

    private EditText emailField;
    private EditText passwordField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        // Every button gets its listener here, so none of them react until the activity is
        // created.
        View view = inflateLayout(R.layout.fragment_account);
        emailField = (EditText) view.findViewById(R.id.account_email);
        passwordField = (EditText) view.findViewById(R.id.account_password);
        view.findViewById(R.id.account_facebook).setOnClickListener(new FacebookLoginClickListener(this));
        view.findViewById(R.id.account_login).setOnClickListener(new LoginClickListener(this));
        view.findViewById(R.id.account_about).setOnClickListener(new AboutUsClickListener(this));
        view.findViewById(R.id.account_terms).setOnClickListener(new TermsClickListener(this));
        view.findViewById(R.id.account_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        view.findViewById(R.id.account_register).setOnClickListener(new RegisterClickListener(this));
        view.findViewById(R.id.account_forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));
    }

    /**
     * Logs in with the e-mail and password typed in. The server's ticket is stored for the next
     * start.
     */
    void refreshAccount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", emailField.getText().toString().trim());
        params.put("password", passwordField.getText().toString());
        // Country and language come from CommonUtils as it stands when the button is pressed.
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        LoginResponse2 response = new LoginResponse2();
        // onLoginReply handles the parsed reply; the second handler only logs a failed login and
        // shows nothing.
        new ApiRequest(this, ApiRequest.login, params, response, new ReplyCallback<>(response, this::onLoginReply,
                () -> AnalyticsLogger.logLogin2(ApiRequest.login, false))).execute();
    }

    /**
     * The bundle's templateKey picks the text TermsFragment shows, and that screen replaces
     * contentBody.
     */
    void openTemplateScreen(Bundle bundle) {
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        AppUtil.replaceFragment(getBaseActivity(), fragment, R.id.contentBody);
    }

    private void onLoginReply(LoginResponse2 response) {
        // There are three outcomes. A server error shows its message. An authenticated reply
        // stores the ticket MainActivity uses at the next start, opens home and tells
        // resultListener. A reply with neither shows nothing and only counts as a failed login
        // below.
        if (response.getError() != null) {
            DialogUtils.showAlert(getBaseActivity(), getString(R.string.error), response.getError().getMessage(),
                    getString(R.string.ok), null);
        } else if (response.isAuthenticated()) {
            getBaseActivity().getPrefs().setLoginTicket(response.getTicket());
            SessionManager.openHomeAndRefresh();
            // resultListener is called without a check, so it must be set before a successful
            // login.
            resultListener.onAccept();
        }
        AnalyticsLogger.logLogin2(ApiRequest.login, response.getError() == null && response.isAuthenticated());
    }

    static class FacebookLoginClickListener implements android.view.View.OnClickListener {

        final AccountFragment fragment;

        FacebookLoginClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }

        public void onClick(View view) {
            // The result arrives on FacebookLoginResultListener, which reaches the fragment
            // through this click listener.
            fragment.loginWithFacebook(new FacebookLoginResultListener(this));
        }
    }

    static class FacebookLoginResultListener implements FacebookLoginListener {

        final FacebookLoginClickListener clickListener;

        FacebookLoginResultListener(FacebookLoginClickListener listener) {
            super();
            clickListener = listener;
        }

        public void onLoginFailure() {
            try {
                clickListener.fragment.resultListener.onReject();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * If no resultListener was set, the exception is printed and success falls back to
         * processing the activity's transition queue; failure only prints.
         */
        public void onLoginSuccess() {
            try {
                clickListener.fragment.resultListener.onAccept();
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppUtil.processTransitionQueue(clickListener.fragment.getBaseActivity());
            }
        }
    }

    static class LoginClickListener implements android.view.View.OnClickListener {

        final AccountFragment fragment;

        LoginClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }

        public void onClick(View view) {
            view.setEnabled(true);
            AppUtil.hideKeyboard(fragment.getBaseActivity());
            fragment.refreshAccount();
        }
    }

    static class AboutUsClickListener implements View.OnClickListener {

        final AccountFragment fragment;

        public void onClick(View view) {
            Bundle bundle = new Bundle();
            String s;
            // Country codes BA and BN, in any letter case, use the bi_AboutUs template; any other
            // code, such as "th", uses aboutus.
            if (AppConfig.getCountryCode().equalsIgnoreCase("BA") || AppConfig.getCountryCode().equalsIgnoreCase("BN"))
                s = "bi_AboutUs";
            else
                s = "aboutus";
            bundle.putString("templateKey", s);
            fragment.openTemplateScreen(bundle);
        }

        AboutUsClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }
    }

    static class TermsClickListener implements View.OnClickListener {

        final AccountFragment fragment;

        TermsClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }

        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Terms and privacy use fixed keys for every country, unlike the about text.
            bundle.putString("templateKey", "TermsAndConditions_Text");
            fragment.openTemplateScreen(bundle);
        }
    }

    static class PrivacyPolicyClickListener implements View.OnClickListener {

        final AccountFragment fragment;

        PrivacyPolicyClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }

        public void onClick(View view) {

            Bundle bundle = new Bundle();
            bundle.putString("templateKey", "PrivacyPolicy_Text");
            fragment.openTemplateScreen(bundle);
        }
    }

    static class RegisterClickListener implements android.view.View.OnClickListener {

        final AccountFragment fragment;

        RegisterClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }

        public void onClick(View view) {
            // The sign-up screen gets the resultListener of the most recently created login
            // screen, so a finished sign-up reports to the same place a login would. It is set
            // before the replace because CheckoutFragment reads it when its activity is created.
            CheckoutFragment checkoutFragment = new CheckoutFragment();
            checkoutFragment.resultListener = AccountFragment.instance.resultListener;
            AppUtil.replaceFragment(fragment.getBaseActivity(), checkoutFragment, R.id.contentBody);
        }
    }

    static class ForgotPasswordClickListener implements android.view.View.OnClickListener {

        final AccountFragment fragment;

        public void onClick(View view) {
            // Mode 1 opens AccountSettingsFragment as the forgot-password screen.
            AppUtil.replaceFragment(fragment.getBaseActivity(), AccountSettingsFragment.newInstance(1), R.id.contentBody);
        }

        ForgotPasswordClickListener(AccountFragment accountfragment) {
            super();
            fragment = accountfragment;
        }
    }
}
