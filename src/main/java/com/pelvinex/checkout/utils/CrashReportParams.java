/*
 * Builds a fresh map of the base parameters, plus LL set to CRASH, the exception text and the
 * given stack trace.
 */
package com.pelvinex.checkout.utils;

import android.support.v4.util.ArrayMap;

/**
 * Parameters of the crash log event: the exception and the start of its stack trace.
 */
public final class CrashReportParams extends BaseRequestParams {

    public static ArrayMap<String, String> createCrashParams(Throwable throwable, String stackTrace) {
        ArrayMap<String, String> params = new ArrayMap<>();
        addBaseParams(params);
        params.put("LL", "CRASH");
        // toString gives the class name and the message; a null throwable throws here.
        params.put("EXCEPTION", throwable.toString());
        params.put("STACKTRACE", stackTrace);
        return params;
    }
}
