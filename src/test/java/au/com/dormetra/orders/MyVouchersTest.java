/*
 * Adds vouchers by code on My Vouchers, where the key field and add button sit inside the list,
 * then checks the server's voucher list. The seed user starts with one voucher, the 10% one.
 */
package au.com.dormetra.orders;

import static au.com.dormetra.orders.MyAccount.held;
import static au.com.dormetra.orders.MyAccount.listWith;
import static au.com.dormetra.orders.MyAccount.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import au.com.dormetra.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** My Vouchers: adding one by its code. */
@RunWith(RobolectricTestRunner.class)
public class MyVouchersTest {

    /**
     * The key field and button are looked up inside list, so list must be the screen that is
     * showing.
     */
    private static void add(ListView list, String key) {
        ((EditText) list.findViewById(R.id.voucher_key)).setText(key);
        list.findViewById(R.id.voucher_add).performClick();
    }

    @Test
    public void addAVoucherByKeyAndSeeItListed() throws Exception {
        MainActivity activity = MyAccount.open("My Vouchers");
        ListView list = listWith(activity, "10% off your order");
        add(list, "welcome100");
        listWith(activity, "฿100 off orders of ฿1,000 or more");
        assertEquals(2, held("GetUserVouchers", null).length());
        // The lowercase key typed is held as "WELCOME100", added after the seeded voucher at index
        // 1.
        assertEquals("WELCOME100", held("GetUserVouchers", null).getJSONObject(1).getString("Key"));
    }

    @Test
    public void anUnknownKeyGetsTheServersMessage() throws Exception {
        MainActivity activity = MyAccount.open("My Vouchers");
        ListView list = listWith(activity, "10% off your order");
        add(list, "NOSUCHCODE");
        waitForToast("This voucher code is not valid.");
        assertTrue(list.findViewById(R.id.voucher_add).isEnabled());
        // A refused key stays in the field and the button comes back on, so the user can correct
        // it and try again.
        assertEquals("NOSUCHCODE", ((EditText) list.findViewById(R.id.voucher_key)).getText().toString());
        assertEquals(1, held("GetUserVouchers", null).length());
    }
}
