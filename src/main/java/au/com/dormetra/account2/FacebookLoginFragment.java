/*
 * Signs a user in through Facebook, then registers or logs them in with the app's own server.
 * loginWithFacebook starts the Facebook SDK login, and the result comes back through
 * onActivityResult and callbackManager. A Graph request then fetches the profile into the static
 * fields, builds a signed cookie with buildFacebookCookie, and calls registerWithFacebook with an
 * empty password. The server reply either completes the login, opens the password screen, or
 * fails; in the completed and failed cases the Facebook SDK session is logged out again.
 * onActivityResult also handles a Visa Checkout result before forwarding every result onward.
 */
package au.com.dormetra.account2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.LoginResponse2;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToastUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pelvinex.checkout.VisaPaymentSummary;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class FacebookLoginFragment extends BaseFragment {
    /**
     * Created in onCreate, so loginWithFacebook and onActivityResult must run after it.
     * onActivityResult hands every result to it, which is how the registered FacebookCallback
     * fires.
     */
    private CallbackManager callbackManager;
    // Static: the password check (AccountSettingsFragment) sends the profile of the login that
    // asked for it, and tells that login's listener.
    private static String email = "";
    private static String firstName;
    private static String lastName;
    private static String facebookUserId;
    private static String facebookCookie;
    /**
     * Read permissions requested at login; the email is needed because registration rejects an
     * empty email.
     */
    private final List<String> permissions = Arrays.asList("public_profile", "email");
    /**
     * Static like the profile fields, so the listener set by the most recent loginWithFacebook
     * call is the one told the outcome, even by another fragment instance.
     */
    private static FacebookLoginListener loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Stores the listener before the SDK login starts, because every later path reads
     * loginListener.
     */
    protected void loginWithFacebook(FacebookLoginListener listener) {
        loginListener = listener;
        LoginManager manager = LoginManager.getInstance();
        manager.logInWithReadPermissions(this, permissions);
        // Registered on the shared LoginManager with this fragment's callbackManager; success is
        // passed on to the profile fetch.
        manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                handleLoginResult(loginResult);
            }

            public void handleLoginResult(LoginResult loginResult) {
                fetchFacebookProfile(loginResult.getAccessToken());
            }

            // Cancel and error only show a toast; loginListener is not called on these paths.
            public void onCancel() {
                ToastUtils.showToast(getBaseActivity(), "Login with Facebook cancelled");
            }

            public void onError(FacebookException e) {
                ToastUtils.showToast(getBaseActivity(), "An error occurred with Facebook login");
            }
        });
    }

    /**
     * Asks the Graph API asynchronously for the current user, limited to id, email and the two
     * names; everything after the reply runs in onCompleted.
     */
    private void fetchFacebookProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            // A null profile goes to the same catch as a missing field, so both
                            // end with a toast, onLoginFailure and a Facebook logout.
                            if (object == null) throw new JSONException("No Facebook profile");
                            // getString throws when a key is absent, for example when the user
                            // withheld the email, so the fields after the missing one keep their
                            // earlier values.
                            email = object.getString("email");
                            firstName = object.getString("first_name");
                            lastName = object.getString("last_name");
                            facebookUserId = object.getString("id");
                            // Must come after facebookUserId is set, because the cookie payload
                            // embeds user_id.
                            buildFacebookCookie(accessToken);
                            // The first attempt sends an empty password; the server may reply that
                            // one is required, which opens AccountSettingsFragment.
                            registerWithFacebook("");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (isFragmentActive())
                                ToastUtils.showToast(getBaseActivity(), "An error occurred with Facebook login");
                            loginListener.onLoginFailure();
                            logOutFacebook();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,last_name,first_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds facebookCookie as "signature.payload". The payload is the JSON of user id, token,
     * expiry in seconds and algorithm name, in unpadded URL-safe Base64. The signature is
     * HMAC-SHA256 of that payload, keyed with CommonUtils.customerName and encoded the same way.
     */
    private void buildFacebookCookie(AccessToken accessToken) {
        try {
            String env = CommonUtils.customerName;
            Date expires = accessToken.getExpires();
            JSONObject fbCookie = new JSONObject();
            fbCookie.put("user_id", facebookUserId);
            fbCookie.put("oauth_token", accessToken.getToken());
            // Integer division turns the expiry from milliseconds into whole seconds, e.g. 5,999
            // ms becomes 5.
            fbCookie.put("expires", expires.getTime() / 1000);
            fbCookie.put("algorithm", "HMAC-SHA256");

            // fbCookie is always a JSONObject here, so the condition is false and the
            // JSONObjectInstrumentation branch runs, with indent factor 1.
            String json = (!(fbCookie instanceof JSONObject)? fbCookie.toString(1) : JSONObjectInstrumentation.toString(fbCookie,1));
            byte[] bytes = json.getBytes("UTF-8");
            // Non-ASCII characters become '?' in the US-ASCII step. The newlines that
            // Base64.DEFAULT inserts and the '=' padding are stripped, e.g. "ab" encodes to "YWI="
            // and is kept as "YWI".
            String encodedField = Base64.encodeToString(new String(bytes, "UTF-8").getBytes("US-ASCII"), Base64.DEFAULT).replace("\n", "").replace("=", "");
            // With the next line this switches to the URL-safe alphabet, e.g. "a+b/" becomes
            // "a-b_".
            encodedField = encodedField.replace("+", "-");
            encodedField = encodedField.replace("/", "_");

            // NFD splits accented letters into a base letter plus a mark, and the regex drops
            // every non-ASCII character, so "é" becomes "e". Key and message are therefore pure
            // ASCII.
            String secret = Normalizer.normalize(env, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            String message = Normalizer.normalize(encodedField, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] digest = sha256_HMAC.doFinal(message.getBytes());
            String base64Hmac256 = Base64.encodeToString(digest, Base64.DEFAULT).replace("\n", "").replace("=", "");
            base64Hmac256 = base64Hmac256.replace("+", "-");
            base64Hmac256 = base64Hmac256.replace("/", "_");

            // The signature goes through the same padding removal and URL-safe substitution as the
            // payload.
            facebookCookie = base64Hmac256 + "." + encodedField;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Posts the Facebook profile and the given password to the loginFacebook endpoint; it returns
     * silently once the fragment is no longer active.
     */
    protected void registerWithFacebook(String password) {
        if (!isFragmentActive()) return;

        // When any field is missing, an alert replaces the request. email starts as "", so an
        // email that was never set fails here.
        if(hasRequiredFacebookFields()){

            HashMap<String, Object> params = new HashMap<>();
            params.put("email", email);
            params.put("firstName", firstName);
            params.put("lastName", lastName);
            params.put("referredBy", "android");
            params.put("invitedBy", "");
            params.put("voucherID", "00000000-0000-0000-0000-000000000000");
            params.put("countryID", CommonUtils.siteCode);
            params.put("languageID", CommonUtils.channel);
            params.put("facebookUserID", facebookUserId);
            params.put("facebookCookieValue", facebookCookie);
            // Empty on the first attempt from fetchFacebookProfile; a later call carries the
            // password entered on the settings screen.
            params.put("password", password);

            final LoginResponse2 response = new LoginResponse2();
            new ApiRequest(this, ApiRequest.loginFacebook, params, response, new ApiCallback() {
                @Override
                public void onSuccess(int statusCode, JSONObject responseString) {
                    super.onSuccess(statusCode, responseString);
                    String ticket = response.getTicket();
                    // Both flags must be true. A ticket is stored only when it is non-empty;
                    // otherwise the earlier stored ticket stays.
                    if (response.isAuthenticated() && response.isResult()) {
                        if(ticket != null && !ticket.isEmpty())
                            getBaseActivity().getPrefs().setLoginTicket(ticket);
                        SessionManager.openHomeAndRefresh();
                        refresh();
                        loginListener.onLoginSuccess();

                        // Only the Facebook SDK session ends; the app session from the stored
                        // ticket remains.
                        logOutFacebook();
                    } else {
                        // This branch keeps the static profile and the Facebook session and does
                        // not notify the listener, so a later registerWithFacebook call with a
                        // password can reuse them.
                        if (response.isPasswordRequired()) {
                            BaseFragment accountSettingsFragment = AccountSettingsFragment.newInstance(response.isAccountExists(), response.getEmail());
                            getBaseActivity().showFragment(accountSettingsFragment, R.id.contentBody);
                        } else {
                            DialogUtils.showAlert(getBaseActivity(),
                                    getBaseActivity().getResources().getString(R.string.error),
                                    getBaseActivity().getResources().getString(R.string.fbloginfail),
                                    getBaseActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            // A refused login with no password request is reported to the listener
                            // and ends the Facebook session.
                            loginListener.onLoginFailure();
                            logOutFacebook();
                        }
                    }
                    // Logged once per server reply in every branch, using the same success test as
                    // above.
                    AnalyticsLogger.logLogin2(ApiRequest.loginFacebook, response.isAuthenticated() && response.isResult());
                }

                @Override
                public void onFailure(Throwable e, JSONObject errorResponse) {
                    super.onFailure(e, errorResponse);
                    logOutFacebook();
                    AnalyticsLogger.logLogin2(ApiRequest.loginFacebook, false);
                }
            }).execute();

            String loggingInText = getBaseActivity().getResources().getString(R.string.toastlogginin);
            ToastUtils.showToast(getBaseActivity(), loggingInText);

        }else{
            // Missing profile data only shows an alert and logs out; the listener is not called.
            DialogUtils.showAlert(getBaseActivity(),
                    getBaseActivity().getResources().getString(R.string.error),
                    getBaseActivity().getResources().getString(R.string.fbloginmissingparams),
                    getBaseActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            logOutFacebook();
        }

    }

    /**
     * Each field counts as missing when it is null or empty.
     */
    boolean hasRequiredFacebookFields(){
        return email!=null && firstName!=null && lastName!=null && facebookUserId!=null &&
                !email.isEmpty() && !firstName.isEmpty() && !lastName.isEmpty() && !facebookUserId.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is treated as a Visa Checkout result; any other code goes
        // straight to the forwarding below.
        if (requestCode == 13592) {
            String message = "";
            LogUtil.debug("VC_onActivityResult", "Result got back from Visa Checkout SDK");
            // RESULT_OK with null data matches none of the later codes either, so it ends in the
            // final else with "Purchase failed!".
            if (resultCode == Activity.RESULT_OK && data != null) {
                final VisaPaymentSummary vCOSummary = data.getParcelableExtra("payment_summary");
                if (vCOSummary != null) {
                    this.getBaseActivity().getVisaCheckoutHandler().submitPaymentSummary(vCOSummary);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                message = "User Canceled, Result Code : " + resultCode;
            } else if (resultCode == 1) {
                message = "Sdk not initialized  failed, Result Code : " + resultCode;
            } else if (resultCode == 5) {
                message = "VisaPaymentInfo validation failed, Result Code : " + resultCode;

            } else {
                message = "Purchase failed!";
            }
            // Only a delivered payment summary leaves message empty. Any other outcome is logged,
            // and a CheckoutFragment gets Visa Checkout set active again.
            if (!message.isEmpty()) {
                LogUtil.debug("VC_Message", message);
                if (this instanceof CheckoutFragment) {
                    ((CheckoutFragment) this).setVisaCheckoutActive(true);
                }
            }
        }
        // Every result, Visa Checkout ones included, is passed to super and to callbackManager;
        // this is how the Facebook login result reaches its callback.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
