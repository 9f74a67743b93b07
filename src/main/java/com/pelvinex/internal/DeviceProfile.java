/*
 * Device description made of manufacturer, operating system and browser names. These are written
 * through setters only, and no getters are defined here.
 */
package com.pelvinex.internal;

public final class DeviceProfile {
    private String manufacturerName;

    private String osName;

    private String webBrowserName;

    public final void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public final void setOsName(String osName) {
        this.osName = osName;
    }

    public final void setWebBrowserName(String webBrowserName) {
        this.webBrowserName = webBrowserName;
    }
}
