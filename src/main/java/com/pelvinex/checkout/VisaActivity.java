/*
 * Runs one checkout as a single activity whose screens are fragments on one back stack. onCreate
 * checks the SDK and the purchase from SessionManager, then starts from the landing screen only on
 * a fresh start. The screens move through addFragmentToView and the pop methods and finish through
 * purchaseCompleted or purchaseCancelled. A static reference to the running activity lets code
 * without a context reach it; onCreate sets it and onDestroy clears it.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvinex.checkout.response.walletservice.IntentUpdateResponse;
import com.pelvinex.checkout.utils.DialogHelper;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.internal.AnalyticsScreen;
import com.pelvinex.internal.CheckoutFragment;
import com.pelvinex.internal.SdkInitializer;
import com.pelvinex.internal.SessionManager;
import com.pelvinex.internal.SessionStateMachine;
import com.pelvinex.internal.SettingsManager;

/**
 * Hosts the checkout screens. The screens are fragments shown in the content view; the activity
 * ends with RESULT_OK and a "payment_summary" extra when a purchase completes, and with
 * RESULT_CANCELED when the user leaves.
 */
public class VisaActivity extends AppCompatActivity {

    /** Result codes the app reads besides RESULT_OK and RESULT_CANCELED. */
    public static final int RESULT_SDK_NOT_INITIALIZED = 1;
    /**
     * The value 1 equals Activity.RESULT_FIRST_USER. Both custom codes differ from RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public static final int RESULT_PURCHASE_INFO_INVALID = 5;

    private static VisaActivity instance;

    /**
     * The running checkout activity, or null when none runs
     */
    public static VisaActivity getInstance() {
        return instance;
    }

    public static Context getVisaActivityContext() {
        return instance;
    }

    /**
     * Ends at once with result 1 when the SDK is not initialised and 5 when the purchase lacks its
     * total or currency; otherwise shows the first screen of the checkout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the checks, so even an activity that finishes at once stays the instance
        // until it is destroyed.
        instance = this;
        PurchaseInfo purchaseInfo = SessionManager.getInstance().getPurchaseInfo();
        if (!SdkInitializer.getInstance().isInitialized()) {
            setResult(RESULT_SDK_NOT_INITIALIZED);
            finish();
        } else if (purchaseInfo == null || purchaseInfo.getTotal() == null
                || TextUtils.isEmpty(purchaseInfo.getCurrency())) {
            setResult(RESULT_PURCHASE_INFO_INVALID);
            finish();
        } else if (savedInstanceState == null) {
            SessionStateMachine.INSTANCE.reset();
            // false: a new checkout, not a session that ended (logout passes true, and the
            // sign-in screens then say the session timed out)
            SdkInitializer.navigateToLanding(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this activity, so a newer checkout created before
        // the old one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The back key does what the screen in front does for back (its header's back arrow)
     */
    @Override
    public void onBackPressed() {
        // Every fragment in the content view must be a CheckoutFragment, or the cast in
        // getForegroundFragment throws ClassCastException. With no fragment in front, the default
        // back handling runs.
        CheckoutFragment fragment = getForegroundFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the fragment in place of the screen in front, tagged with its class name. Every
     * screen is a back-stack entry of that name: the screens' back handling pops them one by one
     * (popBackOnce, with the state machine's popState) or down to a named one
     * (popTillThisFragment). clearStack first drops the screens shown so far. The callers' first
     * flag (true for sign-up steps and most sign-in screens) changes nothing here.
     */
    public void addFragmentToView(Fragment fragment, boolean keepInStack, boolean clearStack) {
        if (clearStack) {
            // popBackStack is queued rather than run at once. The pops run before the replace
            // queued next, so the new screen ends up as the only entry.
            clearBackStack();
        }
        String tag = fragment.getClass().getCanonicalName();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the back stack down to the screen with the given tag, which stays shown
     */
    public void popTillThisFragment(String tag) {
        // Flag 0 keeps the named entry, and a tag that is not on the stack pops nothing.
        getSupportFragmentManager().popBackStack(tag, 0);
    }

    public void popBackOnce() {
        // Popping the only entry leaves the content view empty, after which back falls to the
        // default handling.
        getSupportFragmentManager().popBackStack();
    }

    public void clearBackStack() {
        // A null name with the inclusive flag pops every entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * True when the screen in front is the only one: back has nothing to return to
     */
    public boolean isLastFragmentInStack() {
        // Also true when there are no screens at all.
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    /**
     * The number of screens: the shown one and those under it
     */
    public int getFragmentCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    public CheckoutFragment getForegroundFragment() {
        return (CheckoutFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public void showOrHideKeyboard(View view, boolean show) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding needs the view's window token, so the view must be attached to a window.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showAlertDialog(Context context, DialogType type, DialogInterface.OnClickListener positiveListener,
                                DialogInterface.OnClickListener negativeListener) {
        showAlertDialog(context, type, positiveListener, negativeListener, null);
    }

    public void showAlertDialog(Context context, DialogType type, DialogInterface.OnClickListener positiveListener,
                                DialogInterface.OnClickListener negativeListener, String message) {
        DialogHelper.createAlertDialog(context, type, positiveListener, negativeListener, message).show();
    }

    /**
     * Asks whether to leave the checkout from the given screen; yes cancels the purchase
     */
    public void confirmExit(AnalyticsScreen screen) {
        // ExitListener answers the positive button, and no negative listener is passed.
        DialogHelper.createAlertDialog(this, DialogType.UNKNOWN, new ExitListener(), null,
                getString(R.string.vco_common_alert_discardChangesTitle)).show();
    }

    /**
     * Ends the checkout with the payment summary of the updated intent; a null response means the
     * user left, which cancels the purchase
     */
    public void purchaseCompleted(IntentUpdateResponse response) {
        if (response == null) {
            purchaseCancelled();
            return;
        }
        // The call ID in the summary is the intent ID from the stored intent-create response, not
        // from the update response. It travels with that response's enc key and enc payment data.
        String callId = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getIntentId();
        Intent result = new Intent().putExtra("payment_summary",
                new VisaPaymentSummary(callId, response.getEncKey(), response.getEncPaymentData()));
        setResult(RESULT_OK, result);
        finish();
    }

    public void purchaseCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Drops the screens of this checkout
     */
    public void clearCachedData() {
        // Only the back stack is cleared; the session and the state machine are left as they are.
        clearBackStack();
    }

    /**
     * Ends the checkout after the SDK failed
     */
    public void shutdownTheSdk() {
        purchaseCancelled();
    }

    private final class ExitListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Which button was pressed is ignored, so any button this listener is set on cancels.
            purchaseCancelled();
        }
    }
}
