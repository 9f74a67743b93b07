/*
 * Checks the country choice under Options. Picking a country and confirming logs the user out,
 * clears the stored ticket and reloads home for that country. Confirm stays off until a real
 * country row is ticked. Both tests go through SettingsScreens, which taps drawer and list rows as
 * a user would, and then read the server's recorded calls.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.settings.SettingsScreens.body;
import static au.com.dormetra.settings.SettingsScreens.drawerRow;
import static au.com.dormetra.settings.SettingsScreens.login;
import static au.com.dormetra.settings.SettingsScreens.pickOption;
import static au.com.dormetra.settings.SettingsScreens.tap;
import static au.com.dormetra.settings.SettingsScreens.tapDrawer;
import static au.com.dormetra.settings.SettingsScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;
import android.widget.ListView;

import au.com.dormetra.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Options > Country (m.settings.CountrySelectFragment). */
@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    @Test
    public void changeCountryLogsOutAndShowsThatCountrysHome() throws Exception {
        MainActivity app = launch();
        login(app);
        pickOption(app, "Country", "Malaysia");

        // The Malaysian sale appearing and the default home's sale being gone show that home was
        // fetched again, not kept.
        waitFor("the Malaysian sales", () -> findText(body(app), "Batik Prints") != null);
        assertNull(findText(body(app), "Summer Linen"));
        // The home request carries the new country's code as countryID.
        assertEquals("MY", server.lastCall("GetPublicSalesCategories").getString("countryID"));
        assertNotNull("logged out on the server", server.lastCall("Logout"));
        // The stored login ticket is emptied, not just the server session.
        assertEquals("", app.prefs.getLoginTicket());
        assertNotNull(drawerRow(app, "Log in"));
    }

    /** Confirm waits for a country; the title row above the names is none; nothing applies before confirm. */
    @Test
    public void confirmWaitsForACountry() throws Exception {
        MainActivity app = launch();
        tapDrawer(app, "Options", "Country");
        ListView list = body(app).findViewById(android.R.id.list);
        assertFalse(findText(body(app), "Confirm").isEnabled());

        // Row 0 is the list's title; tapping it selects nothing, so Confirm stays disabled.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(findText(body(app), "Confirm").isEnabled());

        tapRow(app, "Hong Kong");
        assertTrue(findText(body(app), "Confirm").isEnabled());
        // Only one row is checked at a time.
        assertTrue(((CheckedTextView) findText(body(app), "Hong Kong")).isChecked());
        assertFalse(((CheckedTextView) findText(body(app), "Thailand")).isChecked());
        // Nothing is applied before Confirm, so no logout has gone out.
        assertNull(server.lastCall("Logout"));
    }
}
