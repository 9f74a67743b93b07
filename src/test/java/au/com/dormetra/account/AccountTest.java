/*
 * Exercises the account flows through the UI against StoreServer and checks their effects on the
 * server itself. The helpers at the end build each starting point from launch. loginScreen opens
 * the login screen from the drawer, and signUpScreen, the seed-user login helper and
 * askForPasswordReset build on it. Screen changes are awaited with shows, which polls the current
 * fragment, while toasts, alerts and drawer titles are read back through Robolectric shadows.
 * details and canLogIn bypass the app and ask the server directly, so a test can tell whether a
 * request really reached it.
 */
package au.com.dormetra.account;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.account2.AccountSettingsFragment;
import au.com.dormetra.account2.CheckoutFragment;
import au.com.dormetra.account2.TermsFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.home.CategoryFragment;
import au.com.dormetra.m.sales.ReloginDialog;
import au.com.dormetra.m.support.EnquiryListFragment;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import th.co.thaisale.R;

/** Log in and out, sign up, the stored-ticket login, forgot password, the texts and my details. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    // ---- jobs ----

    @Test
    public void registerNewAccount() throws Exception {
        MainActivity a = signUpScreen();
        fillSignUp(a, "Ben", "Lee", "ben@example.com", "benpass1");
        toggle(a, R.id.sign_up_promo, "No");
        a.findViewById(R.id.sign_up_submit).performClick();
        // With the terms not yet agreed, the form stops with a toast before sending anything.
        assertEquals("Please agree to the Terms and Conditions", ShadowToast.getTextOfLatestToast());
        // canLogIn asks the server directly, proving that no registration reached it.
        assertFalse("nothing sent", canLogIn("ben@example.com", "benpass1"));

        toggle(a, R.id.sign_up_terms, "I agree");
        tap(a, R.id.sign_up_submit, CategoryFragment.class);
        // The drawer's last row reads Log out only while a user is logged in.
        assertEquals("Log out", lastDrawerRow(a));
        assertTrue(canLogIn("ben@example.com", "benpass1"));
        JSONObject held = details("ben@example.com");
        assertEquals("Ben", held.getString("Forename"));
        // Toggling No for promotions is stored as ReceiveInvitations false.
        assertFalse(held.getBoolean("ReceiveInvitations"));
    }

    @Test
    public void logInWithNewAccount() throws Exception {
        MainActivity a = loginScreen();
        // an account registered earlier
        server.answer("", "Registration", new JSONObject().put("email", "ben@example.com").put("password", "benpass1")
                .put("firstName", "Ben").put("lastName", "Lee").put("acceptTerms", true));
        logIn(a, "ben@example.com", "wrong-one");
        // A wrong password shows the server's message in an alert and leaves the login screen
        // open.
        waitFor("the server's message", () -> alert() != null);
        assertEquals("The e-mail address or password is not correct.", alert());
        assertTrue(a.getCurrentFragment() instanceof AccountFragment);

        // The alert is dismissed so alert() no longer sees the old dialog as showing.
        ShadowDialog.getLatestDialog().dismiss();
        logIn(a, "ben@example.com", "benpass1");
        shows(a, CategoryFragment.class);
        assertEquals("Log out", lastDrawerRow(a));
        // The login ticket stays in preferences so a later start can log in with it.
        assertFalse("ticket kept for the next start", a.prefs.getLoginTicket().isEmpty());
    }

    @Test
    public void restartLogsInByTicket() throws Exception {
        loggedInAsAnna();
        // a new process: nothing in memory; the stored ticket and the cookies stay on the device
        ApacsaleApplication.instance.loggedIn = false;
        ApacsaleApplication.instance.setLoginTicket(null);
        // launchOnly keeps the same server, and its session together with the stored ticket lets
        // the app log in again by itself.
        MainActivity restarted = launchOnly();
        waitFor("logged in by ticket", () -> ApacsaleApplication.instance.loggedIn);
        drawerRow(restarted, "My Details");
        // My Details shows the seed user's e-mail only when the ticket login worked.
        waitFor("my details", () -> findText(content(restarted), "anna@example.com") != null);
    }

    @Test
    public void screenNeedingLoginOpensAfterLogin() throws Exception {
        MainActivity a = launch();
        // With nobody logged in, the drawer header button opens the login screen; after logging
        // in, the enquiry list is expected to follow, filled from the server.
        tap(a, R.id.drawer_header_button, AccountFragment.class);
        logIn(a, "anna@example.com", "secret123");
        shows(a, EnquiryListFragment.class);
        waitFor("anna's enquiries", () -> findText(content(a), "Where is my order?") != null);
    }

    @Test
    public void logOut() throws Exception {
        MainActivity a = loggedInAsAnna();

        drawerRow(a, "Log out");
        // Logging out turns the last drawer row back to Log in and leaves an empty ticket, not
        // null.
        waitFor("logged out", () -> "Log in".equals(lastDrawerRow(a)));
        assertEquals("", a.prefs.getLoginTicket());
        // the server's session has ended too: my details ask for a login
        drawerRow(a, "My Details");
        shows(a, AccountFragment.class);
    }

    @Test
    public void forgotPassword() throws Exception {
        // A known e-mail gets the server's confirmation in an alert and the login screen back.
        MainActivity a = askForPasswordReset("anna@example.com");
        waitFor("the server's answer", () -> alert() != null);
        assertEquals("We have e-mailed a link to reset your password to anna@example.com.", alert());
        shows(a, AccountFragment.class);
    }

    @Test
    public void readTermsAndAbout() throws Exception {
        MainActivity a = loginScreen();
        // Terms and About both open TermsFragment, and only the text's opening words tell them
        // apart.
        tap(a, R.id.account_terms, TermsFragment.class);
        waitFor("the terms", () -> text(a, R.id.terms_text).startsWith("Terms and conditions"));

        a.onBackPressed();
        shows(a, AccountFragment.class);
        tap(a, R.id.account_about, TermsFragment.class);
        waitFor("about us", () -> text(a, R.id.terms_text).startsWith("About us"));
    }

    @Test
    public void changeMyDetails() throws Exception {
        MainActivity a = loggedInAsAnna();
        drawerRow(a, "My Details");
        // The birthday shows as day/month/year without zero padding.
        waitFor("my details", () -> text(a, R.id.my_details_birthday).equals("12/4/1990"));

        a.findViewById(R.id.my_details_birthday).performClick();
        idle(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 6 is July: the server stores Month 7 and the screen
        // later shows 3/7/1985.
        picker.updateDate(1985, 6, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toggle(a, R.id.my_details_receive_sales, "No");
        // The current password must be typed for a save to be accepted.
        type(a, R.id.my_details_password, "secret123");
        // A successful save returns to the home screen.
        tap(a, R.id.my_details_save, CategoryFragment.class);
        JSONObject held = details("anna@example.com");
        assertEquals("{\"Year\":1985,\"Month\":7,\"Day\":3}", held.getJSONObject("DateOfBirth").toString());
        assertFalse(held.getBoolean("ReceiveInvitations"));

        drawerRow(a, "My Details");
        waitFor("kept details", () -> text(a, R.id.my_details_birthday).equals("3/7/1985"));
        // Position 1 is expected here after No was chosen and saved.
        assertEquals(1, ((CustomToggleSwitch) a.findViewById(R.id.my_details_receive_sales)).getCheckedTogglePosition());
    }

    // ---- rules ----

    @Test
    public void signUpNeedsChoicesFilledFormAndNewEmail() throws Exception {
        MainActivity a = signUpScreen();
        toggle(a, R.id.sign_up_terms, "I agree");
        a.findViewById(R.id.sign_up_submit).performClick();
        // With the terms agreed but no promotions choice made, the promotions toast comes first.
        assertEquals("Please select an option for promotional emails", ShadowToast.getTextOfLatestToast());

        toggle(a, R.id.sign_up_promo, "Yes");
        fillSignUp(a, "Ann", "", "anna@example.com", "secret123");
        a.findViewById(R.id.sign_up_submit).performClick();
        // An empty last name fails the required-fields check before anything is sent.
        assertEquals(a.getString(R.string.alertPopulateAllFields), ShadowToast.getTextOfLatestToast());

        type(a, R.id.sign_up_last_name, "Tan");
        a.findViewById(R.id.sign_up_submit).performClick();
        // The submit button is disabled while the request is in flight and enabled again once the
        // refusal arrives.
        assertFalse("sent once", a.findViewById(R.id.sign_up_submit).isEnabled());
        waitFor("the server's refusal", () -> alert() != null);
        assertEquals("An account with this e-mail address already exists.", alert());
        assertTrue("can be sent again", a.findViewById(R.id.sign_up_submit).isEnabled());
        // The refused sign-up leaves the user logged out.
        assertEquals("Log in", lastDrawerRow(a));
    }

    @Test
    public void expiredTicketAtStartAsksForLogin() throws Exception {
        // The server holds no session for this ticket, so the restart must treat it as expired: it
        // shows the login screen and a toast, and clears the stored ticket.
        launch().prefs.setLoginTicket("0123456789abcdef");
        ApacsaleApplication.instance.loggedIn = false;
        MainActivity restarted = launchOnly();
        shows(restarted, AccountFragment.class);
        assertEquals("Your login has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", restarted.prefs.getLoginTicket());
        assertEquals("Log in", lastDrawerRow(restarted));
    }

    @Test
    public void forgotPasswordForUnknownEmailShowsServersMessage() throws Exception {
        MainActivity a = askForPasswordReset("nobody@example.com");
        // An unknown e-mail gets a toast rather than an alert.
        waitFor("the server's message", () -> "There is no account with this e-mail address.".equals(ShadowToast.getTextOfLatestToast()));
        // The extra idle makes sure no navigation follows the toast.
        idle(100);
        assertTrue("stays for another try", a.getCurrentFragment() instanceof AccountSettingsFragment);
    }

    @Test
    public void myDetailsNeedNamesAndPassword() throws Exception {
        MainActivity a = loggedInAsAnna();
        drawerRow(a, "My Details");
        waitFor("my details", () -> text(a, R.id.my_details_surname).equals("Tan"));
        // A surname of one space counts as empty.
        type(a, R.id.my_details_surname, " ");
        type(a, R.id.my_details_password, "secret123");
        a.findViewById(R.id.my_details_save).performClick();
        assertEquals("Please populate required fields", ShadowToast.getTextOfLatestToast());
        type(a, R.id.my_details_surname, "Tanaka");
        type(a, R.id.my_details_password, "");
        // The toast is reset so the next assertion sees a new toast and not the first one with the
        // same text.
        ShadowToast.reset();
        a.findViewById(R.id.my_details_save).performClick();
        assertEquals("Please populate required fields", ShadowToast.getTextOfLatestToast());
        // Both refused saves leave the button enabled for another try.
        assertTrue(a.findViewById(R.id.my_details_save).isEnabled());
        idle(200);
        // The server still holds the old surname, so neither save was sent.
        assertEquals("Tan", details("anna@example.com").getString("Surname"));
        // After the save with an empty password, a ReloginDialog is expected as the current
        // fragment.
        assertTrue(a.getCurrentFragment() instanceof ReloginDialog);
    }

    // ---- helpers ----

    /** The account's details as the stand-in holds them now. */
    static JSONObject details(String email) throws Exception {
        // Sends GetUserDetails to the server for this e-mail and returns the reply's Value object.
        return server.answer(email, "GetUserDetails", new JSONObject()).getJSONObject("Value");
    }

    /** Whether the stand-in holds an account with this e-mail and password. */
    static boolean canLogIn(String email, String password) throws Exception {
        // Sends a Login request straight to the server; its Result flag tells whether the e-mail
        // and password match.
        return server.answer(email, "Login", new JSONObject().put("userName", email).put("password", password)).getBoolean("Result");
    }

    /** The app started fresh, with the login screen opened from the drawer. */
    static MainActivity loginScreen() throws Exception {
        MainActivity a = launch();
        drawerRow(a, "Log in");
        shows(a, AccountFragment.class);
        return a;
    }

    static MainActivity signUpScreen() throws Exception {
        MainActivity a = loginScreen();
        // The register button on the login screen opens the sign-up form, shown by
        // CheckoutFragment.
        tap(a, R.id.account_register, CheckoutFragment.class);
        return a;
    }

    /** The app started fresh, logged in as the seed user, back on home. */
    static MainActivity loggedInAsAnna() throws Exception {
        MainActivity a = loginScreen();
        logIn(a, "anna@example.com", "secret123");
        shows(a, CategoryFragment.class);
        return a;
    }

    /** Forgot password on the login screen, sent for this e-mail. */
    static MainActivity askForPasswordReset(String email) throws Exception {
        MainActivity a = loginScreen();
        tap(a, R.id.account_forgot_password, AccountSettingsFragment.class);
        type(a, R.id.account_settings_field, email);
        a.findViewById(R.id.account_settings_button).performClick();
        return a;
    }

    /** Taps the view with this id and waits for the screen it opens. */
    static void tap(MainActivity a, int id, Class<? extends Fragment> opens) {
        // Clicks directly, then waits until the new fragment and its view exist.
        a.findViewById(id).performClick();
        shows(a, opens);
    }

    /** Opens the drawer and taps the row with this title. */
    static void drawerRow(MainActivity a, String title) {
        a.getDrawerLayout().openDrawer(GravityCompat.START);
        RecyclerView list = a.findViewById(R.id.base_recycler);
        int row = 0;
        // The row index is the position of the first menu item with exactly this title; a missing
        // title runs past the list and throws.
        while (!a.menuPanel.menuItems.get(row).getTitle().equals(title)) {
            row++;
        }
        // Scrolling and idling lay the row out, since findViewHolderForAdapterPosition gives null
        // for rows not yet bound.
        list.scrollToPosition(row);
        idle(0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The final idle runs whatever the row's click listener posted.
        idle(0);
    }

    static String lastDrawerRow(MainActivity a) {
        // The last drawer row reads Log in or Log out, so it shows the login state.
        return a.menuPanel.menuItems.get(a.menuPanel.menuItems.size() - 1).getTitle();
    }

    static void logIn(MainActivity a, String email, String password) {
        // Fills both fields and taps login; callers wait for the result themselves.
        type(a, R.id.account_email, email);
        type(a, R.id.account_password, password);
        a.findViewById(R.id.account_login).performClick();
    }

    static void fillSignUp(MainActivity a, String first, String last, String email, String password) {
        type(a, R.id.sign_up_first_name, first);
        type(a, R.id.sign_up_last_name, last);
        type(a, R.id.sign_up_email, email);
        type(a, R.id.sign_up_password, password);
    }

    /**
     * Sets the text directly, without key events, replacing whatever the field held.
     */
    static void type(MainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the toggle labelled so in the toggle switch with this id. */
    static void toggle(MainActivity a, int id, String label) {
        ((View) findText(a.findViewById(id), label).getParent()).performClick();
        // The click goes to the label's parent, the tappable toggle, and the idle runs what the
        // click posted; a label that is not found makes findText return null and the cast line
        // throw.
        idle(0);
    }

    static String text(MainActivity a, int id) {
        TextView view = a.findViewById(id);
        // A missing view reads as an empty string, so wait conditions on screens not yet shown
        // simply poll again.
        return view == null ? "" : view.getText().toString();
    }

    static View content(MainActivity a) {
        return a.findViewById(R.id.contentBody);
    }

    /** Waits until the screen in the content area is of this class. */
    static void shows(MainActivity a, Class<? extends Fragment> screen) {
        // The fragment's view must exist too, so that findViewById reaches the new screen's views
        // afterwards.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(a.getCurrentFragment()) && a.getCurrentFragment().getView() != null);
        idle(0);
    }

    /** The message of the alert on screen, or null when none shows. */
    static String alert() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts; its android.R.id.message view holds the alert text, and a
        // dialog without one gives null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
