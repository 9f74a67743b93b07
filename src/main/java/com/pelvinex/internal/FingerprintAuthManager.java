/*
 * Manages fingerprint sign-in as an EventBus subscriber singleton: getInstance creates and
 * registers the object, and clear resets the helper, unregisters the object and drops the
 * singleton so the next getInstance builds a fresh one. isFingerprintAvailable creates the
 * FingerprintAuthenticator on first use and keeps fingerprintEnabled in step with it;
 * updateFingerprintAuth and getFingerprintState both depend on that helper field. A
 * FingerprintEvent shows the sign-in fragment with this object as its listener, and the fragment's
 * cancel and completion callbacks come back here.
 */
package com.pelvinex.internal;

import android.os.Build;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.PreferenceStore;

import de.greenrobot.event.EventBus;

/**
 * Finger print Auth Manager
 * 
 */

public class FingerprintAuthManager extends BaseManager implements ActionListener {

    /** The instance. */
    private static FingerprintAuthManager instance = null;

    /**
     * Held only while its availability check passes; null means fingerprint is unusable or not yet
     * checked.
     */
    private FingerprintAuthenticator fingerprintHelper;

    /**
     * Returned unchanged when no helper exists, so it stays false below API 23, where no helper is
     * ever created.
     */
    private boolean fingerprintEnabled = false;

    public enum OsPlatform {

        /** Android Platform */
        ANDROID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelvinex.internal.BaseManager#clear()
     */
    @Override
    public final void clear() {
        if (fingerprintHelper != null) {
            fingerprintHelper.reset();
        }
        fingerprintHelper = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    /**
     * Gets the single instance of FingerprintAuthManager.
     * 
     * @return single instance of FingerprintAuthManager
     */
    public static FingerprintAuthManager getInstance() {
        // A new instance is also made when the old one is no longer registered, which is the case
        // after clear; registration is what lets onEvent receive FingerprintEvent posts.
        if (FingerprintAuthManager.instance == null || !EventBus.getDefault().isRegistered(FingerprintAuthManager.instance)) {
            FingerprintAuthManager.instance = new FingerprintAuthManager();
            EventBus.getDefault().register(FingerprintAuthManager.instance);
        }
        return FingerprintAuthManager.instance;
    }


    /**
     * Check for availability of TouchID
     * 
     * @return true, if fingerprint authentication is available
     */
    public final boolean isFingerprintAvailable() {
        try {
            // A helper is built only when none exists; a failed check discards it, so the next
            // call builds it and checks again.
            if (fingerprintHelper == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintHelper = new FingerprintAuthenticator();
                fingerprintEnabled = fingerprintHelper.checkAvailability(getContext());
                if(!fingerprintEnabled){
                    fingerprintHelper.reset();
                    fingerprintHelper = null;
                }
                
            }
        } catch (Exception ex) {
            // Any exception during creation or the check counts as unavailable.
            fingerprintHelper = null;
            fingerprintEnabled = false;
        }

        // While a helper is held, the result follows its current isAvailable answer rather than
        // the cached flag.
        if (fingerprintHelper != null && !fingerprintHelper.isAvailable()) {
            fingerprintEnabled= false;
        } else if (fingerprintHelper != null && fingerprintHelper.isAvailable()) {
            fingerprintEnabled= true;
        } 
        return fingerprintEnabled;
    }

    public final void updateFingerprintAuth(boolean authSuccess) {
        // Goes through isFingerprintAvailable so the helper exists before the result is forwarded;
        // when fingerprint is unavailable the result is dropped.
        if (isFingerprintAvailable()) {
            fingerprintHelper.onAuthResult(authSuccess);
        }
    }

    /**
     * event for finger print auth
     * 
     * @param event
     */
    public void onEvent(final FingerprintEvent event) {
        final FingerprintSignInFragment fingerprintfrag = FingerprintSignInFragment.newInstance(event.getFingerprintManager(), this,
                event.isAvailable());
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(fingerprintfrag, false, true);
        }
        // Registered with BaseManager even when there is no activity to show the fragment in.
        BaseManager.addListener(fingerprintfrag);
    }

    @Override
    public final void onCancelled() {
        // A cancel falls back to a refresh-token login for the remembered username only if the
        // user turned fingerprint login on; otherwise it does nothing.
        final boolean fingerPrintCheck = PreferenceStore.getInstance().getBoolean("vco_is_finger_print_enabled", false);
        if (fingerPrintCheck) {
            AuthManager.getInstance().loginWithRefreshToken(PreferenceStore.getInstance().getString("vco_rememberedUsername", null));
        }

    }


    @Override
    public final void onCompleted( final OptionsEvent event) {
        // Only mode 1 events are reposted on the EventBus; all others are ignored.
        if (event.mode == 1) {
            EventBus.getDefault().post(event);
        }
    }

    public final int getFingerprintState() {
        // Reads the field without running the availability check, so it returns -1 until
        // isFingerprintAvailable has kept a helper.
        if (fingerprintHelper != null) {
            return 2;
        }
        return -1;
    }

}
