/*
 * Helpers the My-account tests share. open launches the app, logs in through the drawer and taps a
 * drawer row. The list helpers then find, scroll to and tap rows of whatever ListFragment is
 * current. Each helper polls with waitFor rather than assuming the UI is ready, so callers can
 * chain them straight after a click. held reads the seed user's data back from server, so a test
 * can compare a screen with what is now stored.
 */
package au.com.dormetra.orders;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.ListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import th.co.thaisale.R;

/** The seed user's way into the "My ..." screens: log in from the drawer, then tap a drawer row. */
final class MyAccount {
    /**
     * This is the login open types, and held asks server as this user, so the two must stay the
     * same.
     */
    static final String EMAIL = "anna@example.com";

    private MyAccount() {
    }

    /** Starts the app, logs in as the seed user from the drawer and opens the drawer row titled row. */
    static MainActivity open(String row) throws Exception {
        MainActivity activity = launch();
        tapDrawer(activity, "Log in");
        // The login form is built only after the drawer tap, so setting its text before this wait
        // would hit a null view.
        waitFor("login screen", () -> activity.findViewById(R.id.account_email) != null);
        ((TextView) activity.findViewById(R.id.account_email)).setText(EMAIL);
        ((TextView) activity.findViewById(R.id.account_password)).setText("secret123");
        activity.findViewById(R.id.account_login).performClick();
        // A "Log out" row in the drawer list shows that login has finished, so tapDrawer can't tap
        // before the account rows change.
        waitFor("login", () -> findText(activity.findViewById(R.id.base_recycler), "Log out") != null);
        tapDrawer(activity, row);
        return activity;
    }

    static void tapDrawer(MainActivity activity, String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView menu = activity.findViewById(R.id.base_recycler);
        // the account rows are the drawer's last ones
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        waitFor("drawer row " + title, () -> findText(menu, title) != null);
        ((View) findText(menu, title).getParent()).performClick();
    }

    /** The list of the screen shown, once it holds a row titled title. */
    static ListView listWith(MainActivity activity, String title) {
        waitFor("row " + title, () -> activity.getCurrentFragment() instanceof ListFragment
                && show(((ListFragment) activity.getCurrentFragment()).getListView(), title) != null);
        return ((ListFragment) activity.getCurrentFragment()).getListView();
    }

    /** Scrolls the list as a user would until the text shows; the view showing it, or null. */
    static TextView show(ListView list, String text) {
        // Scrolling to the top first makes each search cover the whole list, whatever position
        // earlier calls left it in.
        while (list.canScrollList(-1)) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        // Half-height steps overlap, so every row passes through view. The loop stops at the
        // bottom, and show then returns null if the text never appeared.
        while (findText(list, text) == null && list.canScrollList(1)) {
            list.scrollListBy(list.getHeight() / 2);
        }
        return findText(list, text);
    }

    /** The list row holding the text. */
    static View row(ListView list, String text) {
        View view = show(list, text);
        // The text must be on the list, because a null from show fails here. The loop climbs until
        // the view is a direct child of list, which is the row.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tapRow(ListView list, String title) {
        View row = row(list, title);
        // performItemClick runs the list's item listener as a real tap would, with the row's
        // adapter position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list a member method of the stand-in answers the seed user now. */
    static JSONArray held(String method, String key) throws Exception {
        JSONObject d = server.answer(EMAIL, method, new JSONObject());
        // A null key reads the top-level "List" array, as in held("GetReturns", null). Any other
        // key reads the named array inside "Value", as in held("GetUserAddresses",
        // "AddressesList").
        return key == null ? d.getJSONArray("List") : d.getJSONObject("Value").getJSONArray(key);
    }
}
