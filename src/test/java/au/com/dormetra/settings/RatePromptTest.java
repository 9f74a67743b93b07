/*
 * Checks the rate prompt shown at app start. The first launch asks, rating opens the store page
 * and stops the asking, Later and Back ask again, and No stops it until the version code changes.
 * promptAt wraps each launch and compares the latest dialog before and after, so each step reads
 * only the prompt that this launch produced.
 */
package au.com.dormetra.settings;

import static au.com.dormetra.AppTestSupport.launch;
import static au.com.dormetra.AppTestSupport.launchOnly;
import static au.com.dormetra.settings.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import au.com.dormetra.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import th.co.thaisale.R;

/** The rate prompt (utils.AppRater) that the app's start checks. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** The first launch asks; rating opens the app's store page and the prompt stays away after. */
    @Test
    public void rateOpensTheStorePage() throws Exception {
        Dialog prompt = promptAt(() -> launch());
        assertNotNull("a first launch asks", prompt);
        MainActivity app = MainActivity.instance;
        // The rate button's label is the dialog title and the app name joined by a space.
        tap(prompt.getWindow().getDecorView(), app.getString(R.string.rta_dialog_title) + " " + app.getString(R.string.app_name));

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is a market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(prompt.isShowing());
        // After rating, the next launch shows no new dialog.
        assertNull(promptAt(() -> launchOnly()));
    }

    /** "Remind me later" and Back ask again next launch; "No, thanks" stops it, until a new version. */
    @Test
    public void laterAsksAgainNoStopsUntilANewVersion() throws Exception {
        tap(promptAt(() -> launch()).getWindow().getDecorView(), "Remind me later");
        // Back is a cancel, and it counts the same as Remind me later.
        promptAt(() -> launchOnly()).cancel();
        tap(promptAt(() -> launchOnly()).getWindow().getDecorView(), "No, thanks");
        assertNull(promptAt(() -> launchOnly()));

        // Raising the package's versionCode to 2 makes the next launch ask again, even after No,
        // thanks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        assertNotNull("a new version asks again", promptAt(() -> launchOnly()));
    }

    /** The prompt that the given start shows, or null when it shows none. */
    private static Dialog promptAt(Callable<MainActivity> start) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        start.call();
        Dialog after = ShadowDialog.getLatestDialog();
        // Only a new dialog that is showing counts: the same object as before, or a dismissed one,
        // gives null. With no earlier dialog, before is null and any shown dialog counts.
        return after != before && after.isShowing() ? after : null;
    }
}
