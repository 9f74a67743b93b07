/*
 * Helpers shared by the settings and support tests, acting on the live MainActivity as a user
 * would: finding and tapping drawer rows, tapping text and list rows, picking an option and
 * confirming, and logging in. Each tap is followed by a short idle so the app's work finishes
 * before the next step. A failed lookup throws AssertionError naming the missing text. drawerRow
 * is the base that tapDrawer, pickOption and login all go through.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.dormetra.MainActivity;

import th.co.thaisale.R;

/** Taps through the drawer and the settings and support screens as a user would. */
final class SettingsScreens {
    private SettingsScreens() {
    }

    static View body(MainActivity app) {
        return app.findViewById(R.id.contentBody);
    }

    /** The drawer row with that title (the drawer scrolled to it), or null. */
    static View drawerRow(MainActivity app, String title) {
        // Rows are walked by adapter position, so titles are found even below the first screen.
        RecyclerView rows = app.findViewById(R.id.base_recycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling, then measuring and laying out at a fixed 600 by 800, makes the recycler
            // bind the row at that position so its holder can be found.
            rows.scrollToPosition(i);
            rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 600, 800);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && findText(row.itemView, title) != null) {
                return row.itemView;
            }
        }
        // Null when no row shows the title, which tests use to check that a row is absent.
        return null;
    }

    /** Taps the drawer rows in turn (e.g. "Options", then one of its rows). */
    static void tapDrawer(MainActivity app, String... titles) {
        for (String title : titles) {
            View row = drawerRow(app, title);
            if (row == null) {
                throw new AssertionError("no drawer row " + title);
            }
            row.performClick();
            // The idle lets the drawer open the next screen before the next title is looked for.
            idle(300);
        }
    }

    static void tap(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle(200);
    }

    /** Taps the row of the screen's list that shows the text. */
    static void tapRow(MainActivity app, String text) {
        ListView list = body(app).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                // Child indices count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition; for example, child 2 with row 5 first visible is
                // position 7.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle(200);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Options > that row, then the named choice in its list, then Confirm. */
    static void pickOption(MainActivity app, String row, String choice) {
        tapDrawer(app, "Options", row);
        tapRow(app, choice);
        // The choice must be ticked before Confirm, which stays disabled until then.
        tap(body(app), "Confirm");
    }

    /** Logs in from the drawer as the stand-in's seeded customer. */
    static void login(MainActivity app) {
        // The seeded customer's email and password are filled in and submitted.
        tapDrawer(app, "Log in");
        ((EditText) body(app).findViewById(R.id.account_email)).setText("anna@example.com");
        ((EditText) body(app).findViewById(R.id.account_password)).setText("secret123");
        body(app).findViewById(R.id.account_login).performClick();
        // Being logged in is seen from the drawer's Log out row, and home must then load before
        // the caller goes on.
        waitFor("logged in", () -> drawerRow(app, "Log out") != null);
        waitFor("home", () -> findText(body(app), "Summer Linen") != null);
    }
}
