/*
 * Drives the app's screens the way a user would, for the product and share tests. The steps reset
 * static process state, log in through the drawer, open sales and products, register fake share
 * apps in Robolectric's package manager, and finish a share by tapping an app in the share dialog.
 * Finders move through lists one position at a time and idle the main looper so each row exists
 * before it is searched. They throw AssertionError rather than return null when nothing matches.
 * openSale and shareWith read the started intent from the activity's shadow, so they must run
 * right after the tap that starts it.
 */
package au.com.dormetra.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.model.Product;
import au.com.dormetra.share.ShareHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import th.co.thaisale.R;

/** Steps of the product area's jobs, done as a user does them on the screens. */
final class Steps {
    private Steps() {
    }

    /**
     * What the app keeps in the process (cart count, what a share is about, a share under way)
     * starts over, as it does when a device starts the app: the tests of a class share one process.
     */
    static void freshProcess() {
        ShoppingCart.setCartCount(null, 0);
        ShareHelper.sharing = false;
        ApacsaleApplication.appReady = true;
        ApacsaleApplication.productPrice = null;
    }

    /** Logs in as the seed's user through the drawer's login row. */
    static void logIn(MainActivity main) {
        drawerRow(main, "Log in");
        type(main, R.id.account_email, "anna@example.com");
        type(main, R.id.account_password, "secret123");
        main.findViewById(R.id.account_login).performClick();
        // Login completion is read from the application's loggedIn flag, not from the screen; the
        // extra 300 ms lets the screen catch up once the flag is set.
        AppTestSupport.waitFor("login", () -> ApacsaleApplication.instance.loggedIn);
        AppTestSupport.idle(300);
    }

    /** Opens the drawer and taps the row with this title, scrolling down to it. */
    static void drawerRow(MainActivity main, String title) {
        // false opens the drawer without animation, so its rows are laid out without waiting.
        main.getDrawerLayout().openDrawer(GravityCompat.START, false);
        RecyclerView rows = main.findViewById(R.id.base_recycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the view, so each position is scrolled in and
            // the looper idled before its holder is fetched. An unbound position would give a null
            // holder.
            rows.scrollToPosition(i);
            AppTestSupport.idle(0);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (AppTestSupport.findText(row, title) != null) {
                row.performClick();
                AppTestSupport.idle(300);
                return;
            }
        }
        // Reached only when no row has the title.
        throw new AssertionError("no drawer row " + title);
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the home screen's row of this sale and returns the sale's screen once it lists products. */
    static ProductListActivity openSale(MainActivity main, String name) {
        AbsListView list = main.findViewById(android.R.id.list);
        AppTestSupport.waitFor("sales", () -> list.getCount() > 0);
        View row = scrollTo(list, name);
        // performItemClick takes the row's adapter position, taken from the row view itself.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Robolectric does not start the next activity, so its intent is read from the shadow and
        // the sale screen is built and taken through setup by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProductListActivity sale = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        GridView grid = sale.findViewById(R.id.product_grid);
        // The sale screen is returned only once its grid has products, so callers can open one at
        // once.
        AppTestSupport.waitFor("products", () -> grid.getCount() > 0);
        return sale;
    }

    /** Taps the product of this name in the sale's grid and waits for its details. */
    static View openProduct(ProductListActivity sale, String name) {
        GridView grid = sale.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item instanceof Product && name.equals(((Product) item).getTitle())) {
                // setSelection makes position i have a child. The child index is i minus the first
                // visible position: position 7 with 4 first visible is child 3.
                grid.setSelection(i);
                AppTestSupport.idle(0);
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, 0);
                // Details count as ready only when the detail fragment is current and its loading
                // view is gone, not merely hidden.
                AppTestSupport.waitFor("details of " + name, () -> sale.getCurrentFragment() instanceof ProductDetailFragment2
                        && sale.findViewById(R.id.product_loading).getVisibility() == View.GONE);
                return sale.findViewById(R.id.contentBody);
            }
        }
        throw new AssertionError("no product " + name);
    }

    /** Scrolls the list until a row shows this text; returns that row. */
    static View scrollTo(AbsListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // The same child-index arithmetic as in openProduct: select, idle, then take child i
            // minus the first visible position.
            list.setSelection(i);
            AppTestSupport.idle(0);
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (AppTestSupport.findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Installs apps that take shared text: an e-mail app, an SMS app and a chat app. */
    static void installShareApps() {
        installShareApp("com.example.mail", "Mail");
        installShareApp("com.example.mms", "Messages");
        installShareApp("com.whatsapp", "WhatsApp");
    }

    private static void installShareApp(String pkg, String label) {
        // A share app is a send-only app plus a launcher activity, so it both takes shared text
        // and appears as launchable.
        installSendOnlyApp(pkg, label);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        // The activity is registered before a filter is attached to it.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, launcherFilter);
    }

    /** Installs an app that takes shared text but has no launcher activity. */
    static void installSendOnlyApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Share dialog rows are found by text, so this label is what shareWith later looks for.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // Every fake app gets a plain grey icon, so an icon lookup for it finds one.
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
        ComponentName send = new ComponentName(pkg, pkg + ".Send");
        pm.addActivityIfNotPresent(send);
        IntentFilter sendFilter = new IntentFilter(Intent.ACTION_SEND);
        // CATEGORY_DEFAULT lets the filter match implicit ACTION_SEND intents.
        sendFilter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws a checked exception only for a malformed type; "text/plain" is
            // well formed, so it is rethrown unchecked.
            sendFilter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        pm.addIntentFilterForActivity(send, sendFilter);
    }

    /** The open share dialog, or null. */
    static DialogFragment shareDialog(BaseActivity activity) {
        // Gives null when no fragment has the tag; the cast assumes a fragment with it is a
        // DialogFragment.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_share");
    }

    /**
     * Waits for the share dialog, taps the app of this label and returns what that app was started
     * with, once it has finished and the dialog has closed.
     */
    static Intent shareWith(BaseActivity activity, String label) {
        AppTestSupport.waitFor("share dialog", () -> shareDialog(activity) != null);
        // The extra idle lets the dialog's views exist before the app grid is read.
        AppTestSupport.idle(0);
        GridView apps = shareDialog(activity).getDialog().findViewById(R.id.gridview_shareintent);
        View app = scrollTo(apps, label);
        apps.performItemClick(app, apps.getPositionForView(app), 0);
        // The intent is taken before the result is fed back; RESULT_OK acts as the app finishing,
        // after which the dialog must close.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        AppTestSupport.waitFor("share dialog closed", () -> shareDialog(activity) == null);
        return started;
    }

    /** The message of the alert dialog showing, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so isShowing is checked as well as null.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives null for a dialog without the standard message view.
        return message == null ? null : message.getText().toString();
    }

    /** The count on the toolbar's cart button, or "" while it is hidden. */
    static String cartCount(Activity activity) {
        TextView count = activity.findViewById(R.id.cart_count);
        // A missing or hidden count reads as an empty string, so callers can compare with "".
        return count == null || !count.isShown() ? "" : count.getText().toString();
    }
}
