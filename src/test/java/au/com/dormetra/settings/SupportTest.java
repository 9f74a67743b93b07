/*
 * Checks the support screens reached from the drawer: the enquiry list, a new enquiry tied to an
 * order, its thread and an answer, with blank messages refused. openSupportLoggedIn logs in and
 * opens the list. spinner, message and choose reach into the current form. The tests compare what
 * the screen shows with what the server records, read through its answer method and its last
 * calls.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.settings.SettingsScreens.body;
import static au.com.dormetra.settings.SettingsScreens.login;
import static au.com.dormetra.settings.SettingsScreens.tap;
import static au.com.dormetra.settings.SettingsScreens.tapDrawer;
import static au.com.dormetra.settings.SettingsScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.dormetra.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import th.co.thaisale.R;

/** Drawer > Support: the enquiry list and form (m.support.*). */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /** A new enquiry about an order (sent once without a message: the complaint), listed, opened and answered. */
    @Test
    public void writeEnquiryThenAnswerIt() throws Exception {
        MainActivity app = openSupportLoggedIn();
        tap(body(app), "New enquiry");
        // The form is ready only once both spinners are filled from the server, with 3 order
        // entries and 4 subject entries.
        waitFor("subjects and orders", () -> spinner(app, R.id.spinner_invoice).getCount() == 3
                && spinner(app, R.id.spinner_subject).getCount() == 4);
        choose(spinner(app, R.id.spinner_subject), "Returns and refunds");
        choose(spinner(app, R.id.spinner_invoice), "Invoice 100101 - Winter Coats");

        // Send without a message shows the fill-in toast and sends no CreateContact.
        tap(body(app), "Send");
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("CreateContact"));

        message(app).setText("The coat's pocket is torn.");
        tap(body(app), "Send");
        // After sending, the list comes back with the new enquiry in it.
        waitFor("the new enquiry listed", () -> findText(body(app), "Returns and refunds") != null);
        View row = (View) findText(body(app), "Returns and refunds").getParent();
        // The details line holds the enquiry number, a middle dot and the order's title.
        String number = ((TextView) row.findViewById(R.id.text_enquiry_details)).getText().toString();
        assertTrue(number, number.endsWith(" \u00b7 Winter Coats"));

        // Opening the row shows the thread with its first message.
        tapRow(app, "Returns and refunds");
        waitFor("the thread", () -> findText(body(app), "The coat's pocket is torn.") != null);
        message(app).setText("Photos are on their way.");
        tap(body(app), "Send");
        waitFor("the answer in the thread", () -> findText(body(app), "Photos are on their way.") != null);
        // The message box is emptied after a successful answer.
        assertEquals("", message(app).getText().toString());
        // The server's own record is read back. The first listed contact must be the new one, with
        // its number matching the list, tied to invoice 100101, holding 2 messages, the last of
        // them the answer.
        JSONObject kept = server.answer("anna@example.com", "GetContacts", new JSONObject()).getJSONArray("List").getJSONObject(0);
        assertEquals(number, "#" + kept.getString("ContactNo") + " \u00b7 Winter Coats");
        assertEquals("100101", kept.getString("InvoiceNo"));
        assertEquals(2, kept.getInt("MessagesCount"));
        assertEquals("Photos are on their way.", kept.getString("LastMessage"));
    }

    /** A message of spaces is no message, for an answer as for a new enquiry: nothing is sent, Send works again. */
    @Test
    public void blankAnswerIsRefused() throws Exception {
        MainActivity app = openSupportLoggedIn();
        tapRow(app, "Where is my order?");
        waitFor("the thread", () -> findText(body(app), "When will my knife ship?") != null);
        // A message of spaces only counts as empty.
        message(app).setText("   ");
        tap(body(app), "Send");
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        // Send stays enabled after the refusal.
        assertTrue(findText(body(app), "Send").isEnabled());
        // Idling gives any request time to reach the server before the check that none came.
        idle(300);
        assertNull(server.lastCall("AnswerContact"));
    }

    private static MainActivity openSupportLoggedIn() throws Exception {
        MainActivity app = launch();
        login(app);
        tapDrawer(app, "Support");
        // The wait is for an enquiry already on the server, so the list has loaded before it is
        // used.
        waitFor("the enquiries", () -> findText(body(app), "Where is my order?") != null);
        return app;
    }

    private static Spinner spinner(MainActivity app, int id) {
        return body(app).findViewById(id);
    }

    private static EditText message(MainActivity app) {
        return body(app).findViewById(R.id.edittext_message);
    }

    /** Picks the spinner's entry with that text, as a tap in its drop-down does. */
    private static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched on their toString text.
            if (text.equals(spinner.getItemAtPosition(i).toString())) {
                // setSelection fires the spinner's listener as a tap would, and the idle lets it
                // run.
                spinner.setSelection(i);
                idle(200);
                return;
            }
        }
        // Throws when no entry matches, naming the text.
        throw new AssertionError("no entry " + text);
    }
}
