/*
 * Holds a FingerprintManager that checkAvailability fetches and reset clears. isAvailable and
 * onAuthResult use whatever is held, so calling them before checkAvailability or after reset sees
 * null.
 */
package com.pelvinex.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import de.greenrobot.event.EventBus;

/**
 * Wraps the platform FingerprintManager (API 23 and above).
 */
@TargetApi(Build.VERSION_CODES.M)
final class FingerprintAuthenticator {

    private FingerprintManager fingerprintManager;

    /**
     * Fingerprint sign-in needs hardware and at least one enrolled fingerprint
     */
    final boolean checkAvailability(Context context) {
        // A null context clears the held manager, which makes availability false.
        fingerprintManager = context == null ? null : (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return isAvailable();
    }

    final boolean isAvailable() {
        // A null manager short-circuits both hardware and enrolment checks.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Posts a FingerprintEvent, which opens the fingerprint sign-in screen
     */
    final void onAuthResult(boolean authSuccess) {
        EventBus.getDefault().post(new FingerprintEvent(fingerprintManager, authSuccess));
    }

    final void reset() {
        fingerprintManager = null;
    }
}
