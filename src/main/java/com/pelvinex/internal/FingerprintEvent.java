/*
 * Pairs a FingerprintManager with an availability flag in one BaseMessage. Both are set at
 * construction and have no setters, so receivers read the values exactly as sent.
 */
package com.pelvinex.internal;

import android.hardware.fingerprint.FingerprintManager;

public class FingerprintEvent extends BaseMessage {
    private FingerprintManager fingerprintManager;
    private boolean available;

    public FingerprintEvent(FingerprintManager fingerprintManager, boolean z) {
        this.fingerprintManager = fingerprintManager;
        this.available = z;
    }

    public final FingerprintManager getFingerprintManager() {
        return this.fingerprintManager;
    }

    public final boolean isAvailable() {
        return this.available;
    }
}
