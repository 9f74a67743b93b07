/*
 * Checks the notifications switch under Options. It starts on, each touch sends RegisterDevice
 * with the device ID and the new state, and the state is read back after a second launch. toggle,
 * registered and touch are small helpers. touch sends real touch events and then idles, so the
 * request can reach the server before the polls.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.settings.SettingsScreens.body;
import static au.com.dormetra.settings.SettingsScreens.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.core.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** Options > Notifications (m.settings.NotificationsFragment, NotificationRegistrar). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Off, a restart still shows off, then on; each tap registers the device's choice with the server. */
    @Test
    public void switchOffAndOnKeptAfterRestart() throws Exception {
        MainActivity app = launch();
        tapDrawer(app, "Options", "Notifications");
        assertTrue(toggle(app).isChecked());
        // Only a user's touch registers; opening the screen sends nothing.
        assertNull("showing the switch registers nothing", server.lastCall("RegisterDevice"));

        touch(toggle(app));
        waitFor("device registered off", () -> "false".equals(registered("enabled")));
        // The device is sent as deviceToken, the value CommonUtils.getDeviceId gives.
        assertEquals(CommonUtils.getDeviceId(), registered("deviceToken"));

        // launchOnly starts the activity again, so the switch state must come from the saved
        // choice and not from the old view.
        MainActivity again = launchOnly();
        tapDrawer(again, "Options", "Notifications");
        assertFalse(toggle(again).isChecked());
        touch(toggle(again));
        waitFor("device registered on", () -> "true".equals(registered("enabled")));
        assertTrue(toggle(again).isChecked());
    }

    private static Switch toggle(MainActivity app) {
        return body(app).findViewById(R.id.switch_notification);
    }

    private static String registered(String param) {
        // Null when nothing is registered yet, so the polled equals checks stay false instead of
        // throwing.
        return server.lastCall("RegisterDevice") == null ? null : server.lastCall("RegisterDevice").optString(param);
    }

    /** A finger down and up on the view. */
    private static void touch(Switch view) {
        long now = SystemClock.uptimeMillis();
        // Aiming at the centre of the view makes the touch land on it.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 300 ms lets the change listener and its request run.
        AppTestSupport.idle(300);
    }
}
