/*
 * Checks the language choice under Options. The session is kept, and home and the drawer are
 * fetched again with catalogue names in the chosen language, unlike a country change, which logs
 * out.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import au.com.dormetra.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Options > Language (m.settings.AddressFragment). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Unlike a country change, the user stays logged in; home is asked for again in Thai. */
    @Test
    public void changeLanguageKeepsTheSession() throws Exception {
        MainActivity app = launch();
        login(app);
        pickOption(app, "Language", "Thai");

        // The wait also checks the last home request's languageID, because the earlier request is
        // still the recorded one until the new request arrives.
        waitFor("home in Thai", () -> findText(body(app), "ลินินหน้าร้อน") != null
                && "th".equals(server.lastCall("GetPublicSalesCategories").optString("languageID")));
        assertNull(server.lastCall("Logout"));
        // A Log out row shows that the user is still logged in.
        assertNotNull(drawerRow(app, "Log out"));
        assertEquals("th", server.lastCall("GetPublicSalesCategories").getString("languageID"));
    }

    /** The rebuilt drawer and home show the catalogue's names in the language chosen. */
    @Test
    public void catalogueNamesFollowTheLanguage() throws Exception {
        MainActivity app = launch();
        pickOption(app, "Language", "Thai");
        // Both home and the drawer's category rows are rebuilt from the catalogue in Thai.
        waitFor("home and drawer in Thai", () -> findText(body(app), "ลินินหน้าร้อน") != null && drawerRow(app, "ผู้หญิง") != null);

        pickOption(app, "Language", "English");
        waitFor("home and drawer in English", () -> findText(body(app), "Summer Linen") != null && drawerRow(app, "Women") != null);
        // Switching back replaces the Thai rows rather than adding English ones beside them.
        assertNull(drawerRow(app, "ผู้หญิง"));
    }
}
