/*
 * Runs the invite flow end to end under Robolectric. A logged-in user opens the drawer's invite
 * row and waits for the invite screen to fill in its link, then copies the link and shares it by
 * SMS. A user who is not logged in is sent to the login screen instead. Every test starts from
 * Steps.freshProcess, so static state left by an earlier test in the same process cannot leak in.
 */
package au.com.dormetra.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.share.InviteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import th.co.thaisale.R;

/** Inviting friends: the drawer's "Invite friends" row, the link, copying and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void freshProcess() {
        Steps.freshProcess();
    }

    @Test
    public void openInviteCopyAndShareLink() throws Exception {
        // The share dialog lists only apps known to the package manager, so they are installed
        // before anything is tapped.
        Steps.installShareApps();
        MainActivity main = AppTestSupport.launch();
        Steps.logIn(main);
        Steps.drawerRow(main, "Invite friends");
        // Both conditions are needed: the fragment can be current before its link text is filled,
        // and reading it then would give an empty string.
        AppTestSupport.waitFor("invite link", () -> main.getCurrentFragment() instanceof InviteFragment
                && ((TextView) main.findViewById(R.id.textview_invitelink)).length() > 0);
        String link = ((TextView) main.findViewById(R.id.textview_invitelink)).getText().toString();
        // The rendered link is the failure message, so a mismatch shows what was on screen; either
        // scheme and any host are accepted.
        assertTrue(link, link.matches("https?://.*/invite/ANNA7C1D"));
        assertEquals("I shop members-only sales here. Join with my link:",
                ((TextView) main.findViewById(R.id.invite_message)).getText().toString());

        main.findViewById(R.id.invite_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text shown on screen, read from its first clip item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.invite_share_button).performClick();
        Intent sms = Steps.shareWith(main, "Messages");
        // The SMS app gets the message and the link, separated by a blank line, in the sms_body
        // extra rather than in EXTRA_TEXT.
        assertEquals("I shop members-only sales here. Join with my link:\n\n" + link, sms.getStringExtra("sms_body"));
    }

    @Test
    public void inviteAsksANewUserToLogIn() throws Exception {
        MainActivity main = AppTestSupport.launch();
        // No login happens here, so the invite row must lead to the account screen.
        Steps.drawerRow(main, "Invite friends");
        AppTestSupport.waitFor("login screen", () -> main.getCurrentFragment() instanceof AccountFragment);
        assertTrue(main.findViewById(R.id.account_login).isShown());
    }
}
