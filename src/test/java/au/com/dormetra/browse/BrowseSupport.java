/*
 * Acts on the browsing screens as a user would. tap finds a shown view by its text and clicks its
 * list row or nearest clickable ancestor, texts and prices read shown views by id, and home,
 * startSale and openSale launch screens and wait for their data. collect is the shared search,
 * walking only visible views depth first. Every action ends with frames, which advances the main
 * looper a frame at a time and draws the window, so drawer and panel animations finish before the
 * next read.
 */
package au.com.dormetra.browse;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.product.ProductListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import th.co.thaisale.R;

/** Taps and reads of the browsing screens, as a user would do them. */
final class BrowseSupport {
    private BrowseSupport() {
    }

    /** Lets a second of frames pass, drawing each, so that the drawer's and panels' animations run. */
    static void frames(BaseActivity activity) {
        // The canvas only gives draw a target; its 8 by 8 pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms advance the main looper by 960 ms, and each step is followed by a draw
        // of the whole window.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps the first shown text that takes taps: its list row, or the nearest view under it that takes clicks. */
    static void tap(BaseActivity activity, View root, String text) {
        List<View> found = new ArrayList<>();
        // Matches come in depth-first order, so the first shown match that takes taps wins.
        collect(root, text, found);
        for (View view : found) {
            // Climbs from the match until it reaches a list row, a view with a click listener, or
            // root itself; it never climbs past root.
            while (view != root && !(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // A list row goes through performItemClick with its position and item id, so the
                // list's item-click listener fires as it would on a touch.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (view.hasOnClickListeners()) {
                view.performClick();
            } else {
                // A match with no list row and no listener above it is skipped for the next match;
                // if none takes a tap, the AssertionError names the text.
                continue;
            }
            frames(activity);
            return;
        }
        throw new AssertionError("no \"" + text + "\" to tap");
    }

    /** Taps the toolbar's navigation button (the drawer toggle on home). */
    static void tapNavigation(BaseActivity activity) {
        for (int i = 0; i < activity.getToolbar().getChildCount(); i++) {
            // Every ImageButton child is clicked, not only the first.
            if (activity.getToolbar().getChildAt(i) instanceof ImageButton) {
                activity.getToolbar().getChildAt(i).performClick();
            }
        }
        frames(activity);
    }

    /** Swipes the drawer open from the screen's edge. */
    static View swipeDrawerOpen(BaseNavigationActivity activity) {
        // Opens the drawer with openDrawer rather than touch events, then lets its animation run.
        activity.getDrawerLayout().openDrawer(Gravity.START);
        frames(activity);
        return drawer(activity);
    }

    static View drawer(BaseActivity activity) {
        return activity.findViewById(R.id.navigationItemsPlaceholder);
    }

    static boolean drawerOpen(BaseNavigationActivity activity) {
        return activity.getDrawerLayout().isDrawerOpen(Gravity.START);
    }

    static View content(BaseActivity activity) {
        return activity.findViewById(R.id.contentBody);
    }

    /** Starts the app against a fresh stand-in and waits for the sales on home. */
    static MainActivity home() throws Exception {
        MainActivity main = launch();
        waitFor("the sales on home", () -> findText(content(main), "Summer Linen") != null);
        return main;
    }

    /** Taps a sale on the home list and opens the sale screen it starts. */
    static ProductListActivity startSale(MainActivity main, String name) {
        tap(main, content(main), name);
        // Builds the activity from the Intent the tap started and takes it through setup, so it is
        // created, started and resumed.
        return Robolectric.buildActivity(ProductListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /** Opens the sale and waits until its products show. */
    static ProductListActivity openSale(MainActivity main, String name) {
        ProductListActivity sale = startSale(main, name);
        waitFor("the products of " + name, () -> {
            // Each poll draws frames first, so the list can lay out rows before its price labels
            // are counted.
            frames(sale);
            return !texts(content(sale), R.id.lblProductListDp).isEmpty();
        });
        return sale;
    }

    /** The texts of the shown views with this id, in screen order. */
    static List<String> texts(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            // Views without text, such as images, add "shown", so the list's size still counts
            // visible matches.
            texts.add(view instanceof TextView ? ((TextView) view).getText().toString() : "shown");
        }
        return texts;
    }

    /** The shown views under root with this id (an Integer) or this text (a String), in screen order. */
    private static void collect(View view, Object idOrText, List<View> found) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The boxed id can only equal an Integer and the text only a String, so one walk serves
        // both kinds of search.
        if (idOrText.equals(view.getId())
                || view instanceof TextView && idOrText.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idOrText, found);
            }
        }
    }

    /** The prices of the sale's products on screen, in order. */
    static List<String> prices(ProductListActivity sale) {
        return texts(content(sale), R.id.lblProductListDp);
    }
}
