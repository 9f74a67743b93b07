/*
 * Drives MainActivity under Robolectric against the server run by AppTestSupport and checks what
 * start-up does. The settings and the server time end up in AppPreferences, and when a consent
 * mode is set the consent screen comes before home. Tests that shape the server call startServer
 * and set values before launchOnly, so the first start already sees them. The app's requests
 * finish after launch returns, so each result is polled with waitFor rather than read at once, and
 * lastCall reads back what the app sent.
 */
package au.com.dormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import au.com.dormetra.consent.ConsentFragment;
import au.com.dormetra.consent.PrivacyPolicyFragment;
import au.com.dormetra.home.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The start-up data from the store, and the consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startFetchesSettingsAndServerTimeIntoPreferences() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.server.setting("SearchMaxPrice", 4321);
        AppTestSupport.server.setting("KountMerchantID", "kount-77");
        MainActivity activity = AppTestSupport.launchOnly();
        AppPreferences prefs = activity.getPreferences();
        // Polls until 4321 is stored, because the settings request completes after the activity is
        // up. The merchant ID is checked only after this wait has passed.
        AppTestSupport.waitFor("settings stored", () -> prefs.getSearchMaxPrice() == 4321);
        assertEquals("kount-77", prefs.getKountMerchantId());
        // The server time gets its own wait before the offset is read.
        AppTestSupport.waitFor("server time stored", prefs::hasServerTimeOffset);
        // stand-in and app share this machine's clock
        assertTrue(Math.abs(prefs.getServerTimeOffset()) <= 2);
    }

    @Test
    public void withoutConsentModeTheAppGoesStraightHome() throws Exception {
        // No consent mode is set here, so once the check has run the home CategoryFragment must be
        // current.
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.waitFor("consent checked", activity::isConsentChecked);
        assertTrue(activity.getCurrentFragment() instanceof CategoryFragment);
    }

    @Test
    public void consentScreenShowsPolicyAndAcceptingGoesHomeAndIsRecorded() throws Exception {
        AppTestSupport.startServer();
        // The mode is set before launch so that the first consent check shows ConsentFragment.
        AppTestSupport.server.consentMode(2);
        MainActivity activity = AppTestSupport.launchOnly();
        AppTestSupport.waitFor("consent screen", () -> activity.getCurrentFragment() instanceof ConsentFragment);
        Button accept = activity.findViewById(R.id.button);
        // The label comes from template texts fetched after the fragment appears, so it is polled
        // rather than read.
        AppTestSupport.waitFor("button text from the template texts",
                () -> "Accept and continue".contentEquals(accept.getText()));
        // both consent texts, the short one and the full one, are asked for
        String keys = AppTestSupport.server.lastCall("GetTemplateTexts").getJSONArray("templateKeys").toString();
        // The key array is the failure message, so a miss shows what was actually requested.
        assertTrue(keys, keys.contains("ConsentShortTextPTNameV1") && keys.contains("ConsentFullTextPTNameV1"));

        // the page's privacy-policy link calls the bridge the fragment registered as "app"
        WebView page = activity.findViewById(R.id.web_view);
        ((ConsentFragment.ConsentJsBridge) shadowOf(page).getJavascriptInterface("app")).loadPrivacyPolicy();
        // The policy loads asynchronously. policyText returns an empty string until the fragment
        // and its view exist, so the wait can begin before either is there.
        AppTestSupport.waitFor("privacy policy text", () -> policyText(activity).contains("We never sell your details"));
        // Back pops the policy, and idle(100) lets that transaction run before the consent
        // fragment is checked as current again.
        activity.onBackPressed();
        AppTestSupport.idle(100);
        assertTrue(activity.getCurrentFragment() instanceof ConsentFragment);

        accept.performClick();
        AppTestSupport.waitFor("home", () -> activity.getCurrentFragment() instanceof CategoryFragment);
        // Accepting must also leave the start-edge drawer unlocked.
        assertTrue(activity.getDrawerLayout().getDrawerLockMode(android.view.Gravity.START)
                == android.support.v4.widget.DrawerLayout.LOCK_MODE_UNLOCKED);

        // the server kept the consent for this session: a new start goes straight home
        MainActivity again = AppTestSupport.launchOnly();
        AppTestSupport.waitFor("consent checked", again::isConsentChecked);
        assertFalse(again.getCurrentFragment() instanceof ConsentFragment);
    }

    /**
     * Finds the policy fragment by tag. It returns an empty string while the fragment is not added
     * or has no view yet, which keeps the waitFor condition from throwing.
     */
    private static String policyText(MainActivity activity) {
        PrivacyPolicyFragment policy = (PrivacyPolicyFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GDPR_PRIVACY_POLICY");
        if (policy == null || policy.getView() == null) {
            return "";
        }
        return ((TextView) policy.getView().findViewById(R.id.privacy_policy_text)).getText().toString();
    }
}
