/*
 * Receives the outcome of the Facebook login started by ContinueClickListener and forwards it to
 * the checkout fragment's loginListener, reached through the wrapped listener. Both outcomes are
 * logged to analytics, and only success marks the application as logged in.
 */
package au.com.dormetra.account2;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.utils.AnalyticsLogger;

class LoginCallbackListener implements FacebookLoginListener {

    final ContinueClickListener listener;

    LoginCallbackListener(ContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoginSuccess() {
        AnalyticsLogger.logFacebookRegistration(listener.fragment.getBaseActivity(), ApiRequest.loginFacebook);
        // A NullPointerException from this call, such as when the fragment has no loginListener,
        // is caught, and the activity's transition queue is processed instead.
        try {
            listener.fragment.loginListener.onLoginSuccess();
        } catch (NullPointerException e) {
            e.printStackTrace();
            AppUtil.processTransitionQueue(listener.fragment.getBaseActivity());

        }
        AnalyticsLogger.logSignUp2(ApiRequest.loginFacebook, true);
        ApacsaleApplication.instance.loggedIn = true;
    }

    @Override
    public void onLoginFailure() {
        // Failure has no fallback: if the call throws a NullPointerException, only the trace is
        // printed before the failure is logged.
        try {
            listener.fragment.loginListener.onLoginFailure();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logSignUp2(ApiRequest.loginFacebook, false);
    }
}
