/*
 * Checks the DEBUG screen under Options, which exists only when the store.debug system property is
 * true at launch. Changing the API path moves the app to another server, and Apply needs either a
 * change or the clear-database box. Each test sets the property before launch and the After method
 * clears it, so the flag never carries into later tests. The last test relies on that by launching
 * without it.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.settings.SettingsScreens.body;
import static au.com.dormetra.settings.SettingsScreens.drawerRow;
import static au.com.dormetra.settings.SettingsScreens.login;
import static au.com.dormetra.settings.SettingsScreens.tap;
import static au.com.dormetra.settings.SettingsScreens.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import au.com.dormetra.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.store.StoreServer;
import th.co.thaisale.R;

/** Options > DEBUG (m.settings.DebugOptionsFragment), shown when the app starts with store.debug=true. */
@RunWith(RobolectricTestRunner.class)
public class DebugOptionsTest {

    @After
    public void debugOff() {
        System.clearProperty("store.debug");
    }

    /** The API path pointed at a second stand-in: the app logs out there and loads home from it. */
    @Test
    public void changeApiPath() throws Exception {
        System.setProperty("store.debug", "true");
        MainActivity app = launch();
        // A second server is started so the new path points at something that answers; the finally
        // block stops it even when an assertion fails.
        StoreServer second = StoreServer.start();
        try {
            tapDrawer(app, "Options", "DEBUG");
            EditText path = body(app).findViewById(R.id.edittext_apiPath);
            // The field starts with the main server's base URL.
            assertEquals(server.baseUrl(), path.getText().toString());
            path.setText(second.baseUrl());
            tap(body(app), "Apply");

            // Home being requested from the second server and shown proves the new path is in use.
            waitFor("home from the second stand-in", () -> second.lastCall("GetPublicSalesCategories") != null
                    && findText(body(app), "Summer Linen") != null);
            // The logout goes to the new path and not the old one, so the path changes before the
            // logout is sent.
            assertNotNull(second.lastCall("Logout"));
            assertNull(server.lastCall("Logout"));
        } finally {
            second.stop();
        }
    }

    /** Apply with nothing changed says so and resets nothing; the clear-database box alone resets and logs out. */
    @Test
    public void applyNeedsAChangeOrTheClearBox() throws Exception {
        System.setProperty("store.debug", "true");
        MainActivity app = launch();
        login(app);
        tapDrawer(app, "Options", "DEBUG");
        View apply = findText(body(app), "Apply");
        apply.performClick();
        // Apply with nothing changed only shows a toast; the button stays enabled and no logout
        // goes out.
        assertEquals("No changes in debug options", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isEnabled());
        assertNull(server.lastCall("Logout"));

        // Ticking the clear-database box alone counts as a change.
        body(app).findViewById(R.id.checkbox_clearDb).performClick();
        apply.performClick();
        waitFor("logged out", () -> server.lastCall("Logout") != null && drawerRow(app, "Log in") != null);
        // After a real apply the button is disabled.
        assertFalse(apply.isEnabled());
    }

    @Test
    public void noDebugRowWithoutTheFlag() throws Exception {
        // Without the property the Options list still shows its other rows, but no DEBUG row.
        MainActivity app = launch();
        tapDrawer(app, "Options");
        assertNotNull(drawerRow(app, "Notifications"));
        assertNull(drawerRow(app, "DEBUG"));
    }
}
