/*
 * Drives Visa Checkout sign-in for a BaseActivity. startCheckout picks a path from the provider
 * type read at construction. Type 1 initialises the Visa Checkout SDK with the configured API key
 * and URL. Type 2 first fetches a client token, stores it on the activity, then initialises the
 * SDK from a profile built through Braintree. In both paths the SDK's init status enables or
 * disables the given button. submitPaymentSummary and submitNonce turn the checkout result into a
 * JSON payload kept in visaPayload, then call loginWithVisa to send it to the loginVisa endpoint.
 */
package au.com.dormetra.visacheckout;

import android.content.DialogInterface;
import android.view.View;

import au.com.dormetra.account2.AccountSettingsFragment;
import au.com.dormetra.account2.CheckoutFragment;
import au.com.dormetra.account2.ResultListener;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.PaymentTokenResponse;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.LoginResponse2;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToastUtils;

import com.braintreepayments.api.a.e;
import com.braintreepayments.api.m;
import com.braintreepayments.api.models.VisaCheckoutNonce;
import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.VisaCheckoutSdk;
import com.pelvinex.checkout.VisaCheckoutSdkInitListener;
import com.pelvinex.checkout.VisaPaymentSummary;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class VisaCheckoutHandler {
    private BaseActivity activity;
    /**
     * Read once here; the submit methods read the provider type from settings again.
     */
    private int loginType;

    /**
     * Its onAccept is called after an authenticated login. It must be set before then, since it is
     * called without a null check.
     */
    private ResultListener loginListener;
    /**
     * Payload from the last submit call. loginWithVisa sends whatever is here, so a submit
     * normally comes first.
     */
    private JSONObject visaPayload;

    public VisaCheckoutHandler(BaseActivity activity) {
        this.activity = activity;
        this.loginType = activity.getSettings().getVcoProviderType();
    }

    /**
     * A provider type other than 1 or 2 starts nothing and leaves the button unchanged.
     */
    public void startCheckout(View clickedButton) {
        // 1: native Visa Checkout, 2: Visa Checkout through Braintree
        if (loginType == 1) {
            startNativeVisaCheckout(clickedButton);
        } else if (loginType == 2) {
            startBraintreeCheckout(clickedButton);
        }
    }

    public void startNativeVisaCheckout(final View view) {
        LogUtil.debug("VC_Init", "Start VISA");
        // The native profile uses the configured API key and URL, allows Visa and Mastercard,
        // requests the FULL data level and turns tokenization on.
        Profile.ProfileBuilder profileBuilder = new Profile.ProfileBuilder(activity.getSettings().getVcoApiKey(), activity.getSettings().getVcoApiUrl())
                .setProfileName("")
                .setDateLevel("FULL")
                .setCardBrands(new String[]{"VISA", "MASTERCARD"})
                .setEnableTokenization(true);

        VisaCheckoutSdk.init(activity.getApplicationContext(), profileBuilder.build(), new VisaCheckoutSdkInitListener() {
            @Override
            public void status(int statusCode, String message) {
                LogUtil.debug("VC_Init", "Code:" + statusCode + "  Message:" + message);
                // Status 0 enables the button and any other status disables it. A null view skips
                // this.
                if (view != null) {
                    if (statusCode != 0) {
                        view.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Passes the Braintree client and a callback to the Braintree library. When the callback
     * receives a ProfileBuilder, it builds the profile and initialises the SDK. Unlike the native
     * path, a nonzero init status is also reported to the activity.
     */
    public void initVisaCheckoutWithBraintree(com.braintreepayments.api.b braintreeClient, final View view) {
        try {
            m.a(braintreeClient, new e<Profile.ProfileBuilder>() {
                @Override
                public void a(Profile.ProfileBuilder vProfile) {
                    VisaCheckoutSdk.init(activity.getApplicationContext(), vProfile.build(), new VisaCheckoutSdkInitListener() {
                        @Override
                        public void status(int statusCode, String message) {
                            LogUtil.debug("VC_Init", "Code:" + statusCode + "  Message:" + message);
                            if (view != null) {
                                if (statusCode != 0) {
                                    activity.reportException(new Exception("Visa Checkout: " + statusCode + " " + message));
                                    view.setEnabled(false);
                                } else {
                                    view.setEnabled(true);
                                }
                            }
                        }
                    });
                }
            });
        } catch (NullPointerException nu) {
            // A NullPointerException while starting this setup is reported as a generic payment
            // failure rather than propagating.
            activity.reportException(new Exception("Visa Checkout payment failed"));
        }
    }

    /**
     * The token request runs first. Only on success is the token stored on the activity and the
     * activity's Braintree client used to initialise the SDK. On a token error nothing is
     * initialised and the button keeps its state.
     */
    private void startBraintreeCheckout(final View view) {
        LogUtil.debug("VC_Init", "Start BRAINTREE");

        fetchClientToken(new TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                activity.setClientToken(token);
                initVisaCheckoutWithBraintree(activity.getBraintreeClient(), view);
            }
        });
    }

    /**
     * Requests a payment client token for the current site code and channel. Only onSuccess is
     * handled. If the filled response carries an error, its message is shown as a toast and the
     * callback is skipped; otherwise the callback gets the token.
     */
    public void fetchClientToken(final TokenCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);

        final PaymentTokenResponse response = new PaymentTokenResponse();
        ApiRequest apiRequest = new ApiRequest(activity, ApiRequest.getPublicPaymentToken, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int httpStatus, JSONObject responseJson) {
                super.onSuccess(httpStatus, responseJson);
                if (response.getError() != null) {
                    ToastUtils.showToast(activity, response.getError().getMessage());
                } else {
                    callback.onTokenReceived(response.getToken());
                }
            }
        });

        apiRequest.execute();
    }

    /**
     * Packs the summary's call id, encrypted key and encrypted payment data with the current
     * provider type. The result is stored as visaPayload and sent through loginWithVisa with an
     * empty email.
     */
    public void submitPaymentSummary(VisaPaymentSummary summary) {
        int visaType = activity.getSettings().getVcoProviderType();

        JSONObject sqData = new JSONObject();
        try {
            sqData.put("callID", summary.getCallId());
            sqData.put("encKey", summary.getEncKey());
            sqData.put("encPaymentData", summary.getEncPaymentData());
            sqData.put("loginVisaType", visaType);
        } catch (JSONException e) {
            // A JSON error is only printed, so the payload may lack later fields and is still
            // sent.
            e.printStackTrace();
        }

        visaPayload = sqData;
        loginWithVisa("");
    }

    /**
     * Puts values read from the nonce under firstName, lastName, email, callID and paymentNonce,
     * adds the provider type, then stores and sends the payload the same way as a summary.
     */
    public void submitNonce(VisaCheckoutNonce nonce) {
        int visaType = activity.getSettings().getVcoProviderType();

        JSONObject bData = new JSONObject();
        try {
            bData.put("firstName", nonce.b().a());
            bData.put("lastName", nonce.b().b());
            bData.put("email", nonce.b().c());
            bData.put("callID", nonce.d());
            bData.put("paymentNonce", nonce.c());
            bData.put("loginVisaType", visaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        visaPayload = bData;
        loginWithVisa("");
    }

    /**
     * Sends visaPayload with language, country and fixed referral values to loginVisa; the email
     * argument goes in the password field. If there is no result, payment is re-enabled on a
     * CheckoutFragment and the server message appears in an alert. An authenticated result saves
     * any non-empty ticket, refreshes home and the current fragment, and calls loginListener. A
     * password-required result opens AccountSettingsFragment with the account-exists flag and
     * email.
     */
    public void loginWithVisa(String email) {
        LogUtil.debug("VC_LoginVisa", "start");
        final LoginResponse2 response = new LoginResponse2();

        HashMap<String, Object> params = new HashMap<>();
        params.put("languageID", CommonUtils.channel);
        params.put("countryID", CommonUtils.siteCode);
        params.put("referredBy", "android");
        params.put("invitedBy", "");
        params.put("voucherID", "00000000-0000-0000-0000-000000000000");
        params.put("data", visaPayload);
        params.put("password", email);

        ApiRequest apiRequest = new ApiRequest(this, ApiRequest.loginVisa, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int httpStatus, JSONObject responseJson) {
                super.onSuccess(httpStatus, responseJson);

                activity.toggleLoading();
                AnalyticsLogger.logSignUp2(ApiRequest.loginVisa, response.isResult() && response.isAuthenticated());
                if (!response.isResult()) {
                    // Only an exact CheckoutFragment, not a subclass, has payment re-enabled.
                    if (activity.getCurrentFragment() != null && activity.getCurrentFragment().getClass() == CheckoutFragment.class) {
                        ((CheckoutFragment) activity.getCurrentFragment()).setPaymentEnabled(true);
                    }

                    DialogUtils.showAlert(activity, activity.getResources().getString(R.string.error),
                            response.getMessage(),
                            activity.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                } else {
                    String ticket = response.getTicket();
                    if (response.isAuthenticated() && response.isResult()) {
                        AnalyticsLogger.logFacebookRegistration(activity, ApiRequest.loginVisa);

                        LogUtil.debug("VC_LoginVisa", "Success");
                        // A null or empty ticket leaves the stored login ticket unchanged.
                        if (ticket != null && !ticket.isEmpty()) {
                            activity.getSettings().setLoginTicket(ticket);
                        }

                        SessionManager.openHomeAndRefresh();
                        // The current fragment is cast to BaseFragment, so any fragment shown here
                        // must extend it.
                        if (activity.getCurrentFragment() != null) {
                            ((BaseFragment) activity.getCurrentFragment()).refresh();
                        }
                        loginListener.onAccept();
                    } else if (response.isPasswordRequired()) {
                        LogUtil.debug("VC_LoginVisa", "Non existing account");
                        activity.showFragment(AccountSettingsFragment.newInstance(response.isAccountExists(), response.getEmail()), R.id.contentBody);
                    }

                    activity.toggleLoading();
                }
            }
        });

        apiRequest.execute();
    }

    /**
     * Must be called before a login can succeed, because the success branch calls onAccept
     * directly.
     */
    public void setLoginListener(ResultListener loginListener) {
        this.loginListener = loginListener;
    }
}
