/*
 * Drives the app's Facebook login through Robolectric. A test clicks the Facebook button, and
 * handBack checks that the SDK's FacebookActivity was started for a result, then returns either a
 * cancel or a token result. The app then fetches the profile from FacebookGraph and links, creates
 * or refuses the account. FacebookGraph.start must run before handBack, because the tokens handed
 * back come from its signUp. facebookAgain repeats the cycle from a logged-in home screen, and the
 * tests read the outcome from the screen shown, alerts, toasts and
 * ApacsaleApplication.instance.loggedIn.
 */
package au.com.dormetra.account;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.account.AccountTest.alert;
import static au.com.dormetra.account.AccountTest.details;
import static au.com.dormetra.account.AccountTest.drawerRow;
import static au.com.dormetra.account.AccountTest.lastDrawerRow;
import static au.com.dormetra.account.AccountTest.loginScreen;
import static au.com.dormetra.account.AccountTest.shows;
import static au.com.dormetra.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountSettingsFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.home.CategoryFragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.facebook.FacebookGraph;
import th.co.thaisale.R;

/**
 * Facebook login: the app starts the SDK's login; the test hands back what the SDK's login screen
 * would, and Facebook's profile comes from the Graph stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void facebookLoginEndsInFailureMessage() throws Exception {
        // signUp registers user 10001 with FacebookGraph and returns the token the app will
        // present when it asks for the profile.
        MainActivity a = loginScreen();
        String token = FacebookGraph.start().signUp("10001", "anna@example.com", "Anna", "Tan");
        a.findViewById(R.id.account_facebook).performClick();
        handBack(a, Activity.RESULT_OK, token, "10001");
        // The profile's e-mail matches an existing account, so instead of logging in, the app asks
        // for that account's password on the settings screen.
        shows(a, AccountSettingsFragment.class);
        assertEquals("There is already an account for anna@example.com. Enter its password to link it.",
                AccountTest.text(a, R.id.account_settings_message));

        type(a, R.id.account_settings_field, "not-her-password");
        a.findViewById(R.id.account_settings_button).performClick();
        // The password check answers asynchronously, so the test polls for the alert rather than
        // reading it right after the click.
        waitFor("the failure message", () -> alert() != null);
        assertEquals(a.getString(R.string.fbloginfail), alert());
        // A failed link leaves the app logged out.
        assertFalse(ApacsaleApplication.instance.loggedIn);
    }

    @Test
    public void facebookLoginLinksAccountOrCreatesOne() throws Exception {
        MainActivity a = loginScreen();
        FacebookGraph graph = FacebookGraph.start();
        a.findViewById(R.id.account_facebook).performClick();
        // A cancel hands back RESULT_CANCELED with no data Intent, and the app reports it with a
        // toast.
        handBack(a, Activity.RESULT_CANCELED, null, null);
        assertEquals("Login with Facebook cancelled", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.account_facebook).performClick();
        // Each signUp call returns a token, so the same user can be signed up again later to get a
        // fresh one for facebookAgain.
        handBack(a, Activity.RESULT_OK, graph.signUp("10001", "anna@example.com", "Anna", "Tan"), "10001");
        shows(a, AccountSettingsFragment.class);
        // The forgot-password link is a ClickableSpan inside the text, not a click listener on the
        // view, so the test calls the first span's onClick itself.
        TextView forgot = a.findViewById(R.id.account_settings_forgot);
        ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(forgot);
        waitFor("the reset e-mail", () -> alert() != null);
        assertEquals("We have e-mailed a link to reset your password to anna@example.com.", alert());
        ShadowDialog.getLatestDialog().dismiss();
        type(a, R.id.account_settings_field, "secret123");
        a.findViewById(R.id.account_settings_button).performClick();
        // The right password links the Facebook user to the existing account and lands on home,
        // with the drawer's last row now offering to log out.
        shows(a, CategoryFragment.class);
        assertEquals("Log out", lastDrawerRow(a));
        // linked now: the next Facebook login asks for no password
        facebookAgain(a, graph.signUp("10001", "anna@example.com", "Anna", "Tan"), "10001");

        // A Facebook user whose e-mail has no account gets a new one and is logged in at once, and
        // the stored details carry the Facebook first name.
        facebookAgain(a, graph.signUp("10002", "carl@example.com", "Carl", "Ng"), "10002");
        assertEquals("Log out", lastDrawerRow(a));
        assertEquals("Carl", details("carl@example.com").getString("Forename"));
    }

    @Test
    public void facebookProfileRequestFailingShowsErrorMessage() throws Exception {
        MainActivity a = loginScreen();
        FacebookGraph.start();
        a.findViewById(R.id.account_facebook).performClick();
        // No signUp call gave out this token, so the profile request fails, the app shows its
        // error toast and it stays logged out.
        handBack(a, Activity.RESULT_OK, "EAAunknowntoken", "10009");
        waitFor("the error message", () -> "An error occurred with Facebook login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ApacsaleApplication.instance.loggedIn);
    }

    /** Logs out, then logs in with Facebook as the user with this token; waits for home. */
    private static void facebookAgain(MainActivity a, String token, String userId) throws Exception {
        drawerRow(a, "Log out");
        // Logging out finishes asynchronously; tapping Log in before the drawer has switched would
        // find no such row.
        waitFor("logged out", () -> "Log in".equals(lastDrawerRow(a)));
        drawerRow(a, "Log in");
        a.findViewById(R.id.account_facebook).performClick();
        handBack(a, Activity.RESULT_OK, token, userId);
        shows(a, CategoryFragment.class);
    }

    /**
     * Hands the app what the SDK's login screen (started by the app) gives back: cancelled, or the
     * access token Facebook issued for the user. Its result type is the SDK's own, not public.
     */
    private static void handBack(MainActivity a, int resultCode, String token, String userId) throws Exception {
        // Takes the Intent the Facebook button started, and fails unless it targets the SDK's
        // FacebookActivity.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        Intent data = null;
        if (token != null) {
            // The result must carry the same request the app sent, so it is read back from the
            // started Intent's bundle.
            Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // The token expires 3,600,000 ms (one hour) after now and holds the public_profile and
            // email permissions.
            AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                    Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW,
                    new Date(System.currentTimeMillis() + 3600000L), null, null);
            // createTokenResult is not public, so it is found by reflection, with the request's
            // runtime class as its first parameter type, and made accessible before invoke.
            Method result = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            result.setAccessible(true);
            data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        }
        // Delivers the result to the activity as the answer to the started Intent; data stays null
        // on cancel.
        shadowOf(a).receiveResult(started, resultCode, data);
    }
}
