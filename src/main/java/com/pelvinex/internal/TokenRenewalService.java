/*
 * Keeps the access token fresh with a check that reschedules itself on the main looper.
 * onStartCommand posts the first check only while the shared running flag is false, so repeated
 * starts do not stack checks. Each check renews if less than 60000 ms remain, then reposts itself
 * 30000 ms later. Clearing running stops the service at its next check, and onDestroy removes the
 * pending check.
 */
package com.pelvinex.internal;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Renews the access token shortly before it expires, for as long as running is true. Setting
 * running to false stops the renewals.
 */
public final class TokenRenewalService extends Service {

    public static volatile boolean running;

    private static final long CHECK_INTERVAL_MS = 30000L;
    private static final long RENEW_BEFORE_EXPIRY_MS = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                stopSelf();
                return;
            }
            // Example: with expiry 45000 ms away, 45000 < 60000 and renewal runs; an expiry
            // already past gives a negative difference and renews too.
            if (SessionManager.getInstance().getAccessToken() != null
                    && SessionManager.getExpiryTime() - System.currentTimeMillis() < RENEW_BEFORE_EXPIRY_MS) {
                AuthManager.getInstance().renewAccessToken();
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            handler.postDelayed(check, CHECK_INTERVAL_MS);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
