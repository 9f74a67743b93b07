package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

    public static AccountFragment instance;

    public ResultListener resultListener;

    private EditText emailField;
    private EditText passwordField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        View view = inflateLayout(R.layout.fragment_account);
        emailField = (EditText) view.findViewById(R.id.account_email);
        passwordField = (EditText) view.findViewById(R.id.account_password);
        view.findViewById(R.id.account_facebook).setOnClickListener(new AccountFragment$1(this));
        view.findViewById(R.id.account_login).setOnClickListener(new AccountFragment$2(this));
        view.findViewById(R.id.account_about).setOnClickListener(new AccountFragment$3(this));
        view.findViewById(R.id.account_terms).setOnClickListener(new AccountFragment$4(this));
        view.findViewById(R.id.account_privacy).setOnClickListener(new AccountFragment$5(this));
        view.findViewById(R.id.account_register).setOnClickListener(new AccountFragment$6(this));
        view.findViewById(R.id.account_forgot_password).setOnClickListener(new AccountFragment$7(this));
    }

    /**
     * Logs in with the e-mail and password typed in. The server's ticket is stored for the next
     * start.
     */
    void refreshAccount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", emailField.getText().toString().trim());
        params.put("password", passwordField.getText().toString());
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        LoginResponse2 response = new LoginResponse2();
        new ApiRequest(this, ApiRequest.login, params, response, new ReplyCallback<>(response, this::onLoginReply,
                () -> AnalyticsLogger.logLogin2(ApiRequest.login, false))).execute();
    }

    void openTemplateScreen(Bundle bundle) {
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        AppUtil.replaceFragment(getBaseActivity(), fragment, R.id.contentBody);
    }

    private void onLoginReply(LoginResponse2 response) {
        if (response.getError() != null) {
            DialogUtils.showAlert(getBaseActivity(), getString(R.string.error), response.getError().getMessage(),
                    getString(R.string.ok), null);
        } else if (response.isAuthenticated()) {
            getBaseActivity().getPrefs().setLoginTicket(response.getTicket());
            SessionManager.openHomeAndRefresh();
            resultListener.onAccept();
        }
        AnalyticsLogger.logLogin2(ApiRequest.login, response.getError() == null && response.isAuthenticated());
    }
}
