/*
 * Checks My Orders against the seed user's orders: the list rows with their date, status, number
 * and total; one order's details; and whether the footer's tracking link opens a browser. Orders
 * are opened with tapRow and read through the shared list helpers.
 */
package au.com.dormetra.orders;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.orders.MyAccount.listWith;
import static au.com.dormetra.orders.MyAccount.row;
import static au.com.dormetra.orders.MyAccount.tapRow;
import static au.com.dormetra.orders.MyAccount.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import au.com.dormetra.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** My Orders: the list, an order's details and its tracking link. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Test
    public void listOpenSeeDetailsAndFollowTracking() throws Exception {
        MainActivity activity = MyAccount.open("My Orders");
        ListView orders = listWith(activity, "Winter Coats");
        // A detail line reads date, status, order number and total. The date is a word, a
        // two-digit day and a four-digit year.
        assertTrue(text(row(orders, "Winter Coats"), R.id.row_detail).matches("\\w+ \\d\\d, \\d{4} · Delivered · PR-100101 ฿3990"));
        assertTrue(text(row(orders, "Summer Linen"), R.id.row_detail).endsWith("Shipped · PR-100102 ฿4210"));

        tapRow(orders, "Summer Linen");
        ListView details = listWith(activity, "Linen Shirt");
        assertEquals("L · x2 · ฿890", text(row(details, "Linen Shirt"), R.id.row_detail));
        assertNotNull("the payment's other order", MyAccount.show(details, "Chef's Knife"));
        // The totals add up: 4060 − 0 + 150 = ฿4210, the same total the list row showed.
        assertNotNull(MyAccount.show(details, "Subtotal: ฿4060\nDiscount: ฿0\nDelivery: ฿150\nTotal: ฿4210"));
        assertNotNull(MyAccount.show(details, "Anna Tan, 12 Nimman Road, Chiang Mai, Chiang Mai, 50200"));

        MyAccount.show(details, "Track my parcel").performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The tracking link is on the service's host: the "/Service.asmx/" part of baseUrl is
        // replaced by the track path and number.
        assertEquals(server.baseUrl().replace("/Service.asmx/", "/track/TH100102001"), browser.getDataString());
    }

    @Test
    public void anOrderNotYetSentHasNoTrackingLink() throws Exception {
        MainActivity activity = MyAccount.open("My Orders");
        tapRow(listWith(activity, "Kitchen Essentials"), "Kitchen Essentials");
        ListView details = listWith(activity, "Chef's Knife");
        View link = details.findViewById(R.id.list_footer_button);
        assertEquals(View.GONE, link.getVisibility());
        // performClick still runs any listener on a hidden view, so this checks that the link
        // itself starts nothing.
        link.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
