/*
 * Starts the checkout through internal singletons. init hands the context, profile and listener to
 * SdkInitializer. getCheckoutIntent records the purchase and the VXO flow in SessionManager, then
 * returns an intent for the checkout activity. The purchase reaches the screens through that
 * shared session, not as an intent extra.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.internal.CheckoutFlow;
import com.pelvinex.internal.SdkInitializer;
import com.pelvinex.internal.SessionManager;

/**
 * Entry point of the checkout SDK for the app: initialise it once, then start a checkout with the
 * intent from getCheckoutIntent and startActivityForResult.
 */
public final class VisaCheckoutSdk {

    /**
     * Private, so the class is used only through its static methods.
     */
    private VisaCheckoutSdk() {
    }

    public static void init(Context context, Profile profile, VisaCheckoutSdkInitListener listener) {
        SdkInitializer.getInstance().initializeSdk(context, profile, listener);
    }

    /**
     * Keeps the purchase for the checkout screens and returns the intent that opens them
     */
    public static Intent getCheckoutIntent(Activity activity, PurchaseInfo purchaseInfo) {
        SessionManager.getInstance().setPurchaseInfo(purchaseInfo);
        SessionManager.getInstance().setCheckoutFlow(CheckoutFlow.VXO);
        return new Intent(activity, VisaActivity.class);
    }
}
