/*
 * Drives the address book through its form. fillAndSave types one value per FIELDS entry in order
 * and saves. Each test then compares the list row's detail line with what held finds on the server
 * for the same street. One test adds, edits and deletes an address. The other checks that an empty
 * field, a letter in the postcode and an over-long phone are all refused, and that nothing is
 * stored.
 */
package au.com.dormetra.orders;

import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.orders.MyAccount.held;
import static au.com.dormetra.orders.MyAccount.listWith;
import static au.com.dormetra.orders.MyAccount.row;
import static au.com.dormetra.orders.MyAccount.show;
import static au.com.dormetra.orders.MyAccount.text;
import static au.com.dormetra.orders.MyAccount.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.m.checkout.AddressFormFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** My Addresses: add, edit and delete an address; what the form and the server refuse. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressesTest {
    /**
     * The order here is the order of the values passed to fillAndSave: first name, last name,
     * street, city, state, postcode, phone.
     */
    private static final int[] FIELDS = { R.id.address_first_name, R.id.address_last_name, R.id.address_street,
            R.id.address_city, R.id.address_state, R.id.address_postcode, R.id.address_phone };

    /** Types the values into the open form (null leaves a field as it is) and taps save. */
    private static void fillAndSave(MainActivity activity, String... values) {
        waitFor("the address form", () -> activity.getCurrentFragment() instanceof AddressFormFragment
                && activity.findViewById(R.id.address_save) != null);
        // values needs at least FIELDS.length entries, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) {
            if (values[i] != null) {
                ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        activity.findViewById(R.id.address_save).performClick();
    }

    /** The seed user's address on this street, as the stand-in holds it, or null. */
    private static JSONObject held(String street) throws Exception {
        JSONArray addresses = MyAccount.held("GetUserAddresses", "AddressesList");
        for (int i = 0; i < addresses.length(); i++) {
            // The first match wins. An address with no "Street" key makes getString throw.
            if (addresses.getJSONObject(i).getString("Street").equals(street)) {
                return addresses.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void addEditAndDeleteAnAddress() throws Exception {
        MainActivity activity = MyAccount.open("My Addresses");
        // Waiting on the seed address's row proves the list has loaded before "Add address" is
        // tapped.
        show(listWith(activity, "88 Sukhumvit Road · Bangkok · Bangkok · 10110 · 0812345678"), "Add address").performClick();
        fillAndSave(activity, "Ben", "Lee", "7 Riverside", "Krabi", "Krabi", "81000", "0899999999");
        ListView book = listWith(activity, "Ben Lee");
        assertEquals("7 Riverside · Krabi · Krabi · 81000 · 0899999999", text(row(book, "Ben Lee"), R.id.row_detail));
        // Status 1 marks the new address as held. After the delete below, the address is still
        // found, but with Status 0.
        assertEquals(1, held("7 Riverside").getInt("Status"));

        row(book, "Ben Lee").findViewById(R.id.address_edit).performClick();
        // Only the city changes, from "Krabi" to "Ao Nang", so only the second part of the detail
        // line differs.
        fillAndSave(activity, null, null, null, "Ao Nang", null, null, null);
        ListView edited = listWith(activity, "7 Riverside · Ao Nang · Krabi · 81000 · 0899999999");
        assertEquals("Ao Nang", held("7 Riverside").getString("City"));

        row(edited, "Ben Lee").findViewById(R.id.address_delete).performClick();
        // Once no row holds the name after a full scroll, show returns null.
        waitFor("the row gone", () -> show(edited, "Ben Lee") == null);
        assertEquals(0, held("7 Riverside").getInt("Status"));
    }

    @Test
    public void formAndServerRefuseIncompleteAddresses() throws Exception {
        MainActivity activity = MyAccount.open("My Addresses");
        show(listWith(activity, "Add address"), "Add address").performClick();
        fillAndSave(activity, "Ben", "Lee", "", "Krabi", "Krabi", "81000", "0899999999");
        waitForToast("Please fill in all fields.");
        // The empty street is refused with a toast, and the save button stays on for another try.
        assertTrue(activity.findViewById(R.id.address_save).isEnabled());

        // the postcode takes digits only: text with a letter goes in not at all
        EditText postcode = activity.findViewById(R.id.address_postcode);
        postcode.setText("81a00");
        assertEquals("", postcode.getText().toString());

        // The street is filled now, so the 12-digit phone is what gets refused. Save comes back on
        // after the attempt, the form stays open and nothing is stored for the street.
        fillAndSave(activity, null, null, "7 Riverside", null, null, "81000", "089999999999");
        waitForToast("Mobile phone takes at most 10 characters.");
        waitFor("save on again", () -> activity.findViewById(R.id.address_save).isEnabled());
        assertTrue(activity.getCurrentFragment() instanceof AddressFormFragment);
        assertNull(held("7 Riverside"));
    }
}
