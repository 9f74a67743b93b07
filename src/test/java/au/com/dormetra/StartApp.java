/*
 * Prints the launched screen as an indented view tree after starting the app through
 * AppTestSupport.launch. The header line names the activity, the Application class and the
 * server's base url. dump then walks the decor view recursively and writes one line per visible
 * view.
 */
package au.com.dormetra;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the store stand-in on this machine, launches the manifest's
 * launcher activity against it and prints what the screen shows. Excluded from the normal test
 * run; run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        // Two more seconds on the main looper let later replies fill the screen before it is
        // printed.
        AppTestSupport.idle(2000);
        StringBuilder out = new StringBuilder();
        out.append("=== started ").append(activity.getComponentName().flattenToShortString())
                .append(" (application ").append(activity.getApplication().getClass().getName())
                .append(", store stand-in at ").append(AppTestSupport.server.baseUrl()).append(")\n");
        // Starting from the decor view covers the whole window, not just the content area.
        dump(activity.getWindow().getDecorView(), 0, out);
        out.append("=== end of screen\n");
        System.out.print(out);
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        // Example: a visible TextView two levels down, with id entry title and text Hi, prints as
        // four spaces followed by TextView #title "Hi".
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids without a resource entry, such as generated ones, print in hex: id 26 gives
                // #0x1a.
                out.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
