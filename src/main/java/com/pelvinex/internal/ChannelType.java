/*
 * Lists the channels a checkout can come from, each paired with a fixed display string.
 */
package com.pelvinex.internal;

public enum ChannelType {
    WEB("Web"),
    MobileSdk("MobileSdk"),
    MOBILE_QR_CODE("MobileQRCode"),
    MOBILE_NFC("MobileNFC"),
    MOBILE_WEB("MobileWeb");

    private final String value;

    ChannelType(String value) {
        this.value = value;
    }
}
