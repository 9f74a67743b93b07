/*
 * Builds a fresh map on each call, holding only the base parameters plus LL set to INFO.
 */
package com.pelvinex.checkout.utils;

import android.support.v4.util.ArrayMap;

/**
 * Parameters of the device info log event.
 */
public final class DeviceInfoParams extends BaseRequestParams {

    public static ArrayMap<String, String> createDeviceInfoParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        addBaseParams(params);
        params.put("LL", "INFO");
        return params;
    }
}
