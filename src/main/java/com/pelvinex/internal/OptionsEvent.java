/*
 * Carries an OsPlatform value as a BaseMessage, with a public mode field that starts at 2.
 */
package com.pelvinex.internal;

import com.pelvinex.internal.FingerprintAuthManager.OsPlatform;

public final class OptionsEvent extends BaseMessage {
    private OsPlatform options;
    public int mode;

    public OptionsEvent(OsPlatform osPlatform) {
        this.options = osPlatform;
        this.mode = 2;
    }
}
