/*
 * Gives every checkout test the Robolectric runner and an SDK reset before each test, so one
 * test's wallet state cannot reach the next. A test can also call resetSdk mid-way to mimic a
 * later app start.
 */
package au.com.dormetra.visacheckout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK keeps its state in statics, which outlive an app start under Robolectric (a device
 * would start a new process): each test starts from an SDK that was never initialised.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VisaTestBase {

    @Before
    public void freshSdk() {
        VisaTestSupport.resetSdk();
    }
}
