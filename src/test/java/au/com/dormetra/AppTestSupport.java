/*
 * Starts the app end to end for tests. startServer replaces the running StoreServer and publishes
 * its base url in the store.api.url system property. launchOnly starts the manifest's launcher
 * activity and waits until the first settings are stored, and launch does both. idle and waitFor
 * drive the main looper by hand, since replies reach the app only when its queued messages run. A
 * test that must configure the server calls startServer, configures it, then calls launchOnly.
 */
package au.com.dormetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import au.com.dormetra.network.ApiClient;

import standin.store.StoreServer;

/**
 * Starts the app as a user would: a fresh store stand-in on this machine, the app pointed at it
 * through its API setting, then the launcher activity from the manifest.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Every startServer call replaces this server; tests read and configure it through this field.
     */
    public static StoreServer server;

    static {
        // The async client hands all its requests one shared HttpContext, and httpclient reads the
        // connection back from it while a request runs. Two requests at once (as at every start)
        // can thus read each other's just-released connection and fail with "Connection has been
        // shut down"; so the tests send one request at a time. This runs on the main thread, whose
        // client that is.
        ApiClient.getClient().setThreadPool(Executors.newSingleThreadExecutor());
    }

    /** A fresh store stand-in (seed data only) that the next app start talks to. */
    public static StoreServer startServer() {
        // The previous server is stopped first, so only one runs at a time.
        if (server != null) {
            server.stop();
        }
        server = StoreServer.start();
        // This is set before any launch so the app's API setting reads this url; launchOnly reuses
        // whatever value is already set.
        System.setProperty("store.api.url", server.baseUrl());
        return server;
    }

    /** Launches the manifest's launcher activity against a fresh server and waits for start-up. */
    public static MainActivity launch() throws Exception {
        startServer();
        return launchOnly();
    }

    /** Launches the launcher activity again, against the server already running. */
    public static MainActivity launchOnly() throws Exception {
        // a device always has an ANDROID_ID (CommonUtils.getDeviceId reads it); Robolectric has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a11ce0ddba11");
        // getLaunchIntentForPackage gives null when the manifest declares no launcher, and the
        // next line would then throw a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        ActivityController<?> controller = Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), intent).setup();
        // This cast throws ClassCastException if the launcher is not MainActivity.
        MainActivity activity = (MainActivity) controller.get();
        // the first start stores the server's settings (the public or member screens follow them)
        // before a user could tap anything
        waitFor("start-up settings", () -> activity.getSharedPreferences("MyPrefsFile", 0).contains("settings_appIsOpen"));
        idle(200);
        return activity;
    }

    /** Runs the main looper for the given time, so replies from the server get handled. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The loop body runs at least once, so idle(0) still drains the queue, sleeps 10 ms and
        // drains it again.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 30 s (a loaded machine is slow). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The queue is drained before each check, and the timeout is tested only after a
            // failed check, so a condition that turns true at the last moment still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    /** The first visible view under root whose text equals the given text, or null. */
    public static TextView findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search; the rest is searched
        // depth first in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // This restores the interrupt flag instead of throwing, so the calling loop keeps
            // going.
            Thread.currentThread().interrupt();
        }
    }
}
