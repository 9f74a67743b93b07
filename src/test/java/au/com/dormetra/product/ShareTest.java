/*
 * Checks sharing a sale from its row on the home screen and a product from the toolbar, through
 * the intent the chosen app is started with. The helpers tap a share control and pass the dialog
 * to Steps.shareWith, which picks the app by its label and returns the started intent. The tests
 * then check the action, the target package, the type and the text. The text differs by app
 * (EXTRA_TEXT for mail and chat, sms_body for the SMS app) and by what is shared. The last tests
 * cover an app with no launcher entry and a second tap while a share dialog is already open.
 */
package au.com.dormetra.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** Sharing a sale (its row on the home screen) and a product (the toolbar's share button). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void freshProcess() {
        Steps.freshProcess();
    }

    private static View saleShareButton(MainActivity main, String sale) {
        AbsListView list = main.findViewById(android.R.id.list);
        // The sales list fills after launch, so the wait for a non-empty list comes before the
        // scroll to the row.
        AppTestSupport.waitFor("sales", () -> list.getCount() > 0);
        // The share button is inside the row, so the row is scrolled into view first.
        return Steps.scrollTo(list, sale).findViewById(R.id.sale_share);
    }

    /** Taps the share button of the sale's row on the home screen and shares it with this app. */
    private static Intent shareSale(MainActivity main, String sale, String app) {
        saleShareButton(main, sale).performClick();
        return Steps.shareWith(main, app);
    }

    /** Taps the toolbar's share button on a product's screen and shares it with this app. */
    private static Intent shareProduct(ProductListActivity sale, String app) {
        sale.findViewById(R.id.action_share).performClick();
        return Steps.shareWith(sale, app);
    }

    @Test
    public void shareSaleAndProduct() throws Exception {
        Steps.installShareApps();
        MainActivity main = AppTestSupport.launch();
        Intent mail = shareSale(main, "Summer Linen", "Mail");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.example.mail", mail.getComponent().getPackageName());
        String link = mail.getStringExtra(Intent.EXTRA_TEXT);
        // A sale link ends with /share/sale/ and one number.
        assertTrue(link, link.endsWith("/share/sale/5001"));

        ProductListActivity sale = Steps.openSale(main, "Summer Linen");
        Steps.openProduct(sale, "Linen Shirt");
        Intent sms = shareProduct(sale, "Messages");
        assertEquals("com.example.mms", sms.getComponent().getPackageName());
        // A product link is its sale's link with one more path segment, 5001 then 5001/1001.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith("/share/sale/5001/1001"));
    }

    @Test
    public void whatIsSentFollowsTheAppAndWhatIsShared() throws Exception {
        Steps.installShareApps();
        Intent chat = shareSale(AppTestSupport.launch(), "Trail Running", "WhatsApp");
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        // The sale text is the server's message line, a blank line, then the link; (?s) lets .
        // match line breaks.
        assertTrue("a sale: the server's message, then the link", chat.getStringExtra(Intent.EXTRA_TEXT)
                .matches("(?s)Trail Running: Shoes and layers for the trail\\.\n\nhttps?://.*/share/sale/5002"));

        // MainActivity.instance is used because the launched activity was not kept in a variable.
        ProductListActivity sale = Steps.openSale(MainActivity.instance, "Trail Running");
        Steps.openProduct(sale, "Wind Jacket");
        Intent mail = shareProduct(sale, "Mail");
        // Reading the extra as a CharSequence works whether it was put as a String or as other
        // text.
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue("a product by e-mail: name, description, price and link: " + text,
                text.matches("(?s).*Wind Jacket.*Packable wind jacket\\..*฿1,690.*/share/sale/5002/1102.*"));
        assertEquals("message/rfc822", mail.getType());

        chat = shareProduct(sale, "WhatsApp");
        // The chat app gets a fixed short prefix and the link, not the full product text that the
        // mail app got.
        assertTrue(chat.getStringExtra(Intent.EXTRA_TEXT).matches("Check this out : https?://.*/share/sale/5002/1102"));
    }

    @Test
    public void shareWithAnAppThatHasNoLauncher() throws Exception {
        // Only a send activity is registered for this package, with no launcher filter, and no
        // other share apps are installed.
        Steps.installSendOnlyApp("com.example.mailer", "Mailer");
        Intent mail = shareSale(AppTestSupport.launch(), "Summer Linen", "Mailer");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.example.mailer", mail.getComponent().getPackageName());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/sale/5001"));
    }

    @Test
    public void oneShareAtATime() throws Exception {
        Steps.installShareApps();
        MainActivity main = AppTestSupport.launch();
        View share = saleShareButton(main, "Summer Linen");
        share.performClick();
        // The dialog must be showing before the second tap, so that tap falls on an open share.
        AppTestSupport.waitFor("share dialog", () -> Steps.shareDialog(main) != null);
        share.performClick();
        // Idling a full second gives any second dialog time to be added before the fragments are
        // counted.
        AppTestSupport.idle(1000);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "fragment_share".equals(f.getTag())).count());

        Steps.shareDialog(main).dismiss();
        // Idling runs the dismissal, after which the lookup by tag finds nothing.
        AppTestSupport.idle(0);
        assertNull(Steps.shareDialog(main));
        // After a dismissal, a new tap must open the dialog again, so a closed dialog does not
        // block later shares.
        share.performClick();
        assertTrue(Steps.shareWith(main, "Mail").getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/sale/5001"));
    }
}
