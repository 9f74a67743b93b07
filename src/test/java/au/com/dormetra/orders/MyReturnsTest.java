/*
 * Exercises returns made from the seed user's invoice 100102. openForm goes from the return list
 * to the invoice picker to the form. tap changes a row's quantity and reads it back once the row
 * is rebound. held("GetReturns", null) checks the server's list after each step. The seed holds
 * one approved return, so the count is 1 before any new return and again after it is deleted.
 */
package au.com.dormetra.orders;

import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.orders.MyAccount.held;
import static au.com.dormetra.orders.MyAccount.listWith;
import static au.com.dormetra.orders.MyAccount.row;
import static au.com.dormetra.orders.MyAccount.show;
import static au.com.dormetra.orders.MyAccount.tapRow;
import static au.com.dormetra.orders.MyAccount.text;
import static au.com.dormetra.orders.MyAccount.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.account3.ReturnDetailsFragment;
import au.com.dormetra.account3.ReturnListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** My Returns: a new return from an invoice, its details, deleting it; the form's limits and refusals. */
@RunWith(RobolectricTestRunner.class)
public class MyReturnsTest {
    /**
     * This is the title of the shirt's row on the form: its name and size.
     */
    private static final String SHIRT = "Linen Shirt · L";

    /** From My Returns to the new-return form of the seed user's recent invoice. */
    private static ListView openForm(MainActivity activity) {
        // Waiting on "Approved" first makes sure the return list has loaded before its button is
        // tapped.
        show(listWith(activity, "Approved"), "New return").performClick();
        tapRow(listWith(activity, "Invoice 100102"), "Invoice 100102");
        return listWith(activity, SHIRT);
    }

    private static String tap(ListView form, int button) {
        row(form, SHIRT).findViewById(button).performClick();
        // A button tap rebinds the row, and reading before layout settles could return the old
        // count.
        waitFor("the row bound again", () -> !form.isLayoutRequested());
        return text(row(form, SHIRT), R.id.return_item_quantity);
    }

    @Test
    public void createReturnSeeItOpenAndDeleteIt() throws Exception {
        MainActivity activity = MyAccount.open("My Returns");
        ListView form = openForm(activity);
        // The count starts at the 2 bought. Plus keeps it at 2, and a second minus keeps it at 1,
        // so the count stays between 1 and 2.
        assertEquals("2", text(row(form, SHIRT), R.id.return_item_quantity));
        assertEquals("2", tap(form, R.id.return_item_plus));
        assertEquals("1", tap(form, R.id.return_item_minus));
        assertEquals("1", tap(form, R.id.return_item_minus));
        // After the quantity taps the item is ticked, so the return can be submitted.
        assertTrue(((CheckBox) row(form, SHIRT).findViewById(R.id.return_item_select)).isChecked());
        show(form, "Submit return").performClick();

        ListView returns = listWith(activity, "Pending");
        assertTrue(activity.getCurrentFragment() instanceof ReturnListFragment);
        // The new return comes first in the server's list, ahead of the seeded approved one.
        JSONObject created = held("GetReturns", null).getJSONObject(0);
        assertEquals("Pending", created.getString("Status"));
        assertEquals(1, created.getJSONArray("Items").length());
        assertEquals(1, created.getJSONArray("Items").getJSONObject(0).getInt("Count"));

        tapRow(returns, created.getString("Description"));
        ListView details = listWith(activity, "Linen Shirt");
        assertEquals("L · x1", text(row(details, "Linen Shirt"), R.id.row_detail));
        assertNotNull(show(details, "Refund total: ฿890"));
        show(details, "Delete return").performClick();
        waitFor("back to the list", () -> activity.getCurrentFragment() instanceof ReturnListFragment);
        listWith(activity, "Approved");
        // Only the seeded approved return is left.
        assertEquals(1, held("GetReturns", null).length());
    }

    @Test
    public void formStartsAgainAndWantsATick() throws Exception {
        MainActivity activity = MyAccount.open("My Returns");
        ListView form = openForm(activity);
        tap(form, R.id.return_item_minus);
        show(form, "Start again").performClick();
        // Start again puts the count back to the 2 bought and clears the tick, undoing the earlier
        // minus.
        waitFor("counts as given", () -> "2".equals(text(row(form, SHIRT), R.id.return_item_quantity))
                && !((CheckBox) row(form, SHIRT).findViewById(R.id.return_item_select)).isChecked());

        show(form, "Submit return").performClick();
        // With no item ticked, the submit is refused and the server still holds only one return.
        waitForToast("Tick at least one item to return.");
        assertEquals(1, held("GetReturns", null).length());
    }

    @Test
    public void aReturnTheShopApprovedCantBeDeleted() throws Exception {
        MainActivity activity = MyAccount.open("My Returns");
        String approved = held("GetReturns", null).getJSONObject(0).getString("Description");
        tapRow(listWith(activity, approved), approved);
        View delete = show(listWith(activity, "Wool Coat"), "Delete return");
        delete.performClick();
        // The refusal names the return by the ReturnNo the server holds for it.
        waitForToast("Return " + held("GetReturns", null).getJSONObject(0).getString("ReturnNo")
                + " is already approved and can't be deleted.");
        waitFor("delete on again", delete::isEnabled);
        assertTrue(activity.getCurrentFragment() instanceof ReturnDetailsFragment);
        assertFalse(held("GetReturns", null).length() == 0);
    }
}
