/*
 * Checks the manifest's Application and its database and repository before any activity starts,
 * then the launcher's toolbar after a full launch.
 */
package au.com.dormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import au.com.dormetra.core.ApacsaleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's application and launcher, the database, the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsWithDatabaseAndToolbar() throws Exception {
        // The Application is created from the manifest before the test body runs, so these checks
        // need no launch.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApacsaleApplication);
        assertTrue("database opened in onCreate", ApacsaleApplication.instance.database.isOpen());
        assertNotNull(ApacsaleApplication.instance.getRepository());

        MainActivity activity = AppTestSupport.launch();
        Toolbar toolbar = activity.findViewById(th.co.thaisale.R.id.toolbar);
        assertTrue(toolbar.isShown());
        // The toolbar must be shown and its title must equal the app_name string.
        assertEquals(activity.getString(th.co.thaisale.R.string.app_name), toolbar.getTitle().toString());
    }
}
