/*
 * Manages login state: ticket and password logins against the server, logout, and the check for
 * which fragments need a login. Each server call builds an ApiRequest with a response object, and
 * the callback reads that object when the answer arrives. Success marks
 * ApacsaleApplication.instance.loggedIn and fetches app settings and server time again, while
 * failures clear the stored ticket. Most methods reach the running MainActivity through its static
 * instance, so they need it to exist.
 */
package au.com.dormetra.core;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import au.com.dormetra.AppBootstrap;
import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.account2.ResultListener;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;
import au.com.dormetra.account.SaleCategoryFragment;
import au.com.dormetra.m.sales.ReloginDialog;
import au.com.dormetra.m.settings.AddressFragment;
import au.com.dormetra.m.settings.CountrySelectFragment;
import au.com.dormetra.m.settings.DebugOptionsFragment;
import au.com.dormetra.m.settings.NotificationsFragment;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.LoginResponse2;
import au.com.dormetra.product.ProductDetailFragment;
import au.com.dormetra.product.ProductDetailFragment2;
import au.com.dormetra.product.ProductFragment;
import au.com.dormetra.product.ProductGalleryFragment;
import au.com.dormetra.search.SearchFragment;
import au.com.dormetra.search.SearchPrefs;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * All methods are static and work on ApacsaleApplication, MainActivity and the activity's prefs.
 */
public class SessionManager {
    public static void goHome() {
        openHomeScreen();
    }

    /**
     * The menuPanel refresh runs after openHomeScreen has set loggedIn, so the panel sees the
     * logged-in state.
     */
    public static void openHomeAndRefresh(){
        openHomeScreen();
        MainActivity.instance.menuPanel.refresh();
    }

    private static void openHomeScreen(){
        // This is the only place in this class that sets loggedIn to true.
        ApacsaleApplication.instance.loggedIn = true;
        // Uses MainActivity.instance, whichever activity started the login.
        AppBootstrap.fetchAppSettings(MainActivity.instance, CommonUtils.siteCode, true, null);
        AppBootstrap.fetchServerTimeOffset(MainActivity.instance, true);
    }

    /**
     * Shows AccountFragment in the container whose id is action, replacing what is there. A
     * supplied listener is used as it is; otherwise the default listener below is built.
     */
    public static void loginWithAction(final BaseActivity activity, int action, ResultListener resultListener) {
        AccountFragment accountFragment = new AccountFragment();
        if(resultListener != null){
            accountFragment.resultListener = resultListener;
        } else {
            // Default listener: acceptance runs the activity's queued transitions, and rejection
            // puts a fragment back into the same container.
            accountFragment.resultListener = new ResultListener() {
                @Override
                public void onAccept() {
                    AppUtil.processTransitionQueue(activity);
                }

                @Override
                public void onReject() {
                    // getCurrentFragment is read when onReject fires, not when loginWithAction
                    // ran.
                    AppUtil.replaceFragment(activity, activity.getCurrentFragment(), action);
                }
            };
        }
        AppUtil.replaceFragment(activity, accountFragment, action);
    }

    /**
     * Clears local state at once: the ticket, loggedIn, the cart count (setting it to 0 also drops
     * the selected sale), MainActivity's login view and the search prefs. The server logout
     * follows. Only when it succeeds are the cookies cleared, the startup data reloaded and the
     * checkout state reset, so a failed request leaves the cookie store as it was.
     */
    public static void logout(final BaseActivity activity){
        activity.getPrefs().setLoginTicket((String)null);
        ApacsaleApplication.instance.loggedIn = false;
        ShoppingCart.setCartCount(activity, 0);
        if(activity instanceof MainActivity){
            ((MainActivity) activity).updateLoginState();
        }
        SearchPrefs.clear(MainActivity.instance);
        BaseResponse response = new BaseResponse();
        new ApiRequest(activity, ApiRequest.logout, null, response, new ApiCallback(){
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                ApacsaleApplication.instance.cookieStore.clear();
                AppBootstrap.loadStartupData(activity);
                activity.getPrefs().resetCheckoutState();
            }
        }).execute();
    }

    // Returns false for fragments that can be shown without logging in; demo mode also opens the product screens.
    protected static boolean requiresLogin(Fragment fragment){
        // Starts as true, so any fragment not listed needs a login. The checks compare exact
        // classes with ==, so a subclass of a listed fragment still needs login.
        boolean result = true;
        if(CommonUtils.isDemoMode()){
            // Demo mode: the eleven screens of the normal list plus five product and sale screens.
            if(fragment.getClass() == CategoryFragment.class ||
                    fragment.getClass() == BrandFragment.class ||
                    fragment.getClass() == au.com.dormetra.account.CategoryFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.TermsFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.CheckoutFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.AccountSettingsFragment.class ||
                    fragment.getClass() == CountrySelectFragment.class ||
                    fragment.getClass() == AddressFragment.class ||
                    fragment.getClass() == NotificationsFragment.class ||
                    fragment.getClass() == DebugOptionsFragment.class ||
                    fragment.getClass() == SearchFragment.class ||

                    fragment.getClass() == ProductFragment.class ||
                    fragment.getClass() == ProductDetailFragment2.class ||
                    fragment.getClass() == ProductGalleryFragment.class ||
                    fragment.getClass() == SaleCategoryFragment.class ||
                    fragment.getClass() == ProductDetailFragment.class
                    ){
                result = false;
            }
        } else {
            // Normal mode: these eleven screens open without login.
            if(fragment.getClass() == CategoryFragment.class ||
                    fragment.getClass() == BrandFragment.class ||
                    fragment.getClass() == au.com.dormetra.account.CategoryFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.TermsFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.CheckoutFragment.class ||
                    fragment.getClass() == au.com.dormetra.account2.AccountSettingsFragment.class ||
                    fragment.getClass() == CountrySelectFragment.class ||
                    fragment.getClass() == AddressFragment.class ||
                    fragment.getClass() == NotificationsFragment.class ||
                    fragment.getClass() == DebugOptionsFragment.class ||
                    fragment.getClass() == SearchFragment.class
                    ){
                result = false;
            }
        }

        return result;
    }

    public static void refreshContent(){
        // Posting to the main looper runs the fragment change on the UI thread, whichever thread
        // calls this, after the current message has finished.
        Handler h = new Handler(MainActivity.instance.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // Opens the login screen in contentBody with the default listener.
                loginWithAction(MainActivity.instance, R.id.contentBody, null);
            }
        });
    }

    /**
     * Reports to listener: onAccept after openHomeAndRefresh when the user is authenticated, and
     * onReject when not or when the request fails. When the answer carries an error object the
     * listener is not called. Instead the user is logged out, sent home and shown the login
     * screen.
     */
    public static void loginWithTicket(final BaseActivity activity, String ticket, final ResultListener listener) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ticket", ticket);
        paramMap.put("countryID", CommonUtils.siteCode);
        // Only the key names are logged, not the ticket value.
        Log.d("LoginFragment", "paramMap on Login: " + paramMap.keySet());
        final LoginResponse2 loginResponse = new LoginResponse2();
        new ApiRequest(activity, ApiRequest.loginTicket, paramMap, loginResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                if (loginResponse.getError() != null) {
                    ToastUtils.showToast(activity, loginResponse.getError().getMessage());
                    logout(MainActivity.instance);
                    AppUtil.goToHome(activity);
                    refreshContent();
                } else {
                    if (loginResponse.isAuthenticated()) {
                        openHomeAndRefresh();
                        listener.onAccept();
                    } else {
                        listener.onReject();
                    }
                }
                // Analytics are recorded on every success path, the error path included, with
                // whatever isAuthenticated reports.
                AnalyticsLogger.logLogin2(ApiRequest.loginTicket, loginResponse.isAuthenticated());
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
                // Unlike logout, this drops only loggedIn and the ticket and leaves the cart
                // count, search prefs and cookies alone.
                ApacsaleApplication.instance.loggedIn = false;
                activity.getPrefs().setLoginTicket((String)null);
                listener.onReject();
                AnalyticsLogger.logLogin2(ApiRequest.loginTicket, false);
            }
        }).execute();
    }

    /**
     * An empty stored ticket leads to logout and the login screen. Any other ticket goes to
     * loginUsingTicket, which has no listener to report to.
     */
    public static void autoLogin(BaseActivity activity) {
        String ticket = activity.getPrefs().getLoginTicket();
        if (ticket.length() > 0) {
            loginUsingTicket(activity, ticket);
        } else {
            logout(MainActivity.instance);
            AppUtil.goToHome(activity);
            refreshContent();
        }
    }

    /**
     * Sends the same request as loginWithTicket with the same error path. An authenticated answer
     * runs goHome, which skips the menuPanel refresh. An answer that is neither an error nor
     * authenticated changes nothing here except the analytics entry.
     */
    public static void loginUsingTicket(final BaseActivity activity, String ticket) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ticket", ticket);
        paramMap.put("countryID", CommonUtils.siteCode);
        LogUtil.debug("ORequest_Login", "paramMap on Login: " + paramMap.keySet());
        final LoginResponse2 loginResponse = new LoginResponse2();
        new ApiRequest(activity, ApiRequest.loginTicket, paramMap, loginResponse, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                LogUtil.debug("ORequest_Login", "login ticket Success");
                if(loginResponse.getError() != null){
                    ToastUtils.showToast(activity, loginResponse.getError().getMessage());
                    logout(MainActivity.instance);
                    AppUtil.goToHome(activity);
                    refreshContent();
                } else {
                    if (loginResponse.isAuthenticated()) {
                        goHome();
                    }
                }
                AnalyticsLogger.logLogin2(ApiRequest.loginTicket, loginResponse.isAuthenticated());
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
                LogUtil.debug("ORequest_Login", "login ticket failure");
                ApacsaleApplication.instance.loggedIn = false;
                // Clears the ticket through MainActivity.instance's prefs rather than those of the
                // activity passed in.
                MainActivity.instance.prefs.setLoginTicket((String)null);
                AnalyticsLogger.logLogin2(ApiRequest.loginTicket, false);
            }
        }).execute();
    }

    /**
     * Resets the cart count, loggedIn, the ticket and the cookies first, then sends a server
     * logout. The password login is sent only from that logout's success callback, so a failed
     * logout means no login is attempted. An authenticated answer stores the new ticket, marks the
     * session logged in and closes ReloginDialog if its static instance is set.
     */
    public static void reloginWithCredentials(final BaseActivity activity, final String userName, final String password) {
        ShoppingCart.setCartCount(activity, 0);
        ApacsaleApplication.instance.loggedIn = false;
        MainActivity.instance.prefs.setLoginTicket((String)null);
        ApacsaleApplication.instance.cookieStore.clear();
        final BaseResponse logoutResponse = new BaseResponse();
        new ApiRequest(null, ApiRequest.logout, null, logoutResponse, new ApiCallback(){
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                final LoginResponse2 loginResponse = new LoginResponse2();
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("userName", userName);
                paramMap.put("countryID", CommonUtils.siteCode);
                paramMap.put("languageID", CommonUtils.channel);
                paramMap.put("password", password);
                new ApiRequest(this, ApiRequest.login, paramMap, loginResponse, new ApiCallback() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonResult) {
                        super.onSuccess(statusCode, jsonResult);
                        // An error answer only shows a toast, and the cleared ticket and loggedIn
                        // stay cleared.
                        if (loginResponse.getError() != null) {
                            ToastUtils.showToast(activity, loginResponse.getError().getMessage());
                        } else {
                            if (loginResponse.isAuthenticated()) {
                                // The ticket is stored before openHomeAndRefresh, so a later
                                // autoLogin finds it.
                                MainActivity.instance.prefs.setLoginTicket(loginResponse.getTicket());
                                openHomeAndRefresh();
                                ToastUtils.showToast(activity, "Relogin Successful");
                                if(ReloginDialog.instance != null){
                                    ReloginDialog.instance.close();
                                }
                            }
                        }
                        AnalyticsLogger.logLogin2(ApiRequest.login, loginResponse.isAuthenticated());
                    }

                    @Override
                    public void onFailure(Throwable error, JSONObject errorResponse) {
                        super.onFailure(error, errorResponse);
                        AnalyticsLogger.logLogin2(ApiRequest.login, false);
                    }
                }).execute();
            }
            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
            }
        }).execute();
    }

}
