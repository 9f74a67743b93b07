/*
 * Each event helper either writes one info line through the private log method or sends one
 * Facebook app event. Log lines take the form event, colon, detail and an outcome word. The
 * Facebook events that carry an amount attach the site currency from CurrencyUtils. Every method
 * is static except trackScreen, which needs an instance.
 */
package au.com.dormetra.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import au.com.dormetra.core.CommonUtils;

/**
 * App analytics: the Facebook events go to Facebook's app-events logger, the others to the
 * Android log under the tag "Analytics".
 */
public class AnalyticsLogger {

    private static final String TAG = "Analytics";

    private static void log(String event, String detail, boolean success) {
        // For example, logLogin2("email", false) writes "Login: email failed". Events with no
        // outcome pass true and so always end in "succeeded".
        Log.i(TAG, event + ": " + detail + (success ? " succeeded" : " failed"));
    }

    public static void logLogin2(String method, boolean success) {
        log("Login", method, success);
    }

    public static void logSignUp2(String method, boolean success) {
        log("SignUp", method, success);
    }

    public static void logInvite2(String source, String channel) {
        log("Invite", source + " via " + channel, true);
    }

    public static void logSearch(String query) {
        log("Search", query, true);
    }

    public static void logSearch(boolean underPriceLabel) {
        log("Search", "under-price label " + (underPriceLabel ? "on" : "off"), true);
    }

    /**
     * The activity is not used; only a log line is written.
     */
    public static void logPaymentMethod(Activity activity, String paymentType) {
        log("PaymentMethod", paymentType, true);
    }

    public static void logFacebookAddToCart(Activity activity, String itemId, String itemName, double price) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, itemId);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, itemName);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode());
        // A new logger is made on each call. The price is the event's value, and the currency code
        // goes in the parameters.
        AppEventsLogger.newLogger(activity).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, params);
    }

    public static void logFacebookRegistration(Activity activity, String method) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        AppEventsLogger.newLogger(activity).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }

    public static void logFacebookInitiatedCheckout(Activity activity, String paymentType, int itemCount, double total) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentType);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, itemCount);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode());
        AppEventsLogger.newLogger(activity).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, total, params);
    }

    public static void logFacebookPurchase(Activity activity, String paymentType, int itemCount, double total) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentType);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, itemCount);
        // logPurchase takes the amount and a Currency object instead of a currency parameter.
        // Currency.getInstance throws IllegalArgumentException for a code it does not know, and
        // none of CurrencyUtils' results is such a code.
        AppEventsLogger.newLogger(activity).logPurchase(BigDecimal.valueOf(total), Currency.getInstance(currencyCode()), params);
    }

    private static String currencyCode() {
        // A null site code makes CurrencyUtils throw NullPointerException, so every Facebook event
        // that carries a currency throws too.
        return CurrencyUtils.currencyForCountry(CommonUtils.siteCode);
    }

    /**
     * One payment attempt: the order number the checkout gave it, what the purchase tracker
     * recorded, and whether the store took the payment.
     */
    public static void logPurchase2(String orderNo, String purchaseInfo, boolean success) {
        log("Purchase", orderNo + " (" + purchaseInfo + ")", success);
    }

    public void trackScreen(String screen) {
        log("Screen", screen, true);
    }
}
