/*
 * addParams puts the session's device key, the OS name, the OS release and the device model into
 * the caller's map, before subclasses add their own keys.
 */
package com.pelvinex.checkout.utils;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.pelvinex.internal.SessionManager;

/**
 * The parameters every log event carries.
 */
public class BaseRequestParams {

    protected static void addBaseParams(ArrayMap<String, String> params) {
        params.put("DEVICEID", SessionManager.getInstance().getDeviceKeyHolder());
        params.put("OS", "Android");
        params.put("OSVERSION", Build.VERSION.RELEASE);
        params.put("DEVICE", Build.MODEL);
    }
}
