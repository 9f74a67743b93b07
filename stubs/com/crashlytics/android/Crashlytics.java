/*
 * Stand-in for Crashlytics (crash reporting, not served by any registry): messages and exceptions
 * go to the Android log instead of a reporting service.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * This only writes to the Android log, while Crashlytics uploads a non-fatal report.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
