/*
 * Tests the cart screen, built by Shop.cartWithTwo with one Linen Shirt and one Wrap Blouse. The
 * row helpers find an item's row from its name and tap its buttons. chooseAddress and
 * chooseDelivery step through the address list and the delivery screen, and chooseOurPaySelect
 * builds on chooseDelivery; PaymentTest reuses all three. The asserted totals fit goods of ฿1,680
 * (shirt ฿890, blouse ฿790) plus ฿60 standard delivery.
 */
package au.com.dormetra.pay;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.pay.Shop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The cart: its items and total, quantities, clearing, vouchers, delivery address and option. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static View row(Activity cart, String name) {
        // The name's text view sits two levels below the row, and that row holds the quantity and
        // its buttons.
        return (View) findText(cart.findViewById(R.id.cart_list), name).getParent().getParent();
    }

    private static void expectQuantity(Activity cart, String name, String quantity) {
        waitFor(name + " x" + quantity, () -> ((TextView) row(cart, name).findViewById(R.id.order_item_quantity))
                .getText().toString().equals(quantity));
    }

    private static void tap(Activity cart, String name, int button) {
        row(cart, name).findViewById(button).performClick();
        // idle lets the work queued by the click run before the next check.
        idle(100);
    }

    /** Lowers an item from one to none: its row goes. */
    private static void removeLast(Activity cart, String name) {
        tap(cart, name, R.id.order_item_decrease);
        waitFor(name + " gone", () -> findText(cart.findViewById(R.id.cart_list), name) == null);
    }

    @Test
    public void cartShowsItsItemsAndTotal() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        // The total is 890 + 790 of goods plus 60 delivery, which makes ฿1740.
        Shop.expect(cart, R.id.cart_total_value, "฿1740");
    }

    @Test
    public void quantityGoesUpAndDownWithinStock() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        tap(cart, "Wrap Blouse", R.id.order_item_increase);
        expectQuantity(cart, "Wrap Blouse", "2");
        // ฿2,470 of goods: standard delivery is free from ฿2,000
        Shop.expect(cart, R.id.cart_total_value, "฿2470");
        tap(cart, "Wrap Blouse", R.id.order_item_increase);
        // Only 2 are in stock in size S, so a third is refused with a dialog and the count stays
        // at 2.
        assertEquals("Sorry, only 2 of Wrap Blouse in size S are left.", Shop.dialogMessage());
        expectQuantity(cart, "Wrap Blouse", "2");
        tap(cart, "Wrap Blouse", R.id.order_item_decrease);
        expectQuantity(cart, "Wrap Blouse", "1");
        // With one blouse again, goods come to ฿1,680, under ฿2,000, so the ฿60 delivery is
        // charged once more.
        Shop.expect(cart, R.id.cart_total_value, "฿1740");
    }

    @Test
    public void removingEveryItemLeavesTheCartEmpty() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        removeLast(cart, "Linen Shirt");
        // Taking the last blouse empties the cart: the empty text shows and the shared count is 0.
        tap(cart, "Wrap Blouse", R.id.order_item_decrease);
        waitFor("empty cart", () -> cart.findViewById(R.id.cart_empty_text).isShown());
        assertEquals(0, ShoppingCart.getCartCount());
    }

    @Test
    public void clearingTheCart() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        cart.findViewById(R.id.cart_button_clear).performClick();
        waitFor("empty cart", () -> cart.findViewById(R.id.cart_empty_text).isShown());
        assertEquals(0, ShoppingCart.getCartCount());
    }

    private static void applyVoucher(Activity cart, String code) {
        Shop.text(cart, R.id.cart_voucher_code, code);
        cart.findViewById(R.id.cart_voucher_apply).performClick();
        // idle(600) gives the voucher check time to answer before the dialog or total is read.
        idle(600);
    }

    @Test
    public void voucherLowersTheTotalUntilRemoved() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        applyVoucher(cart, "NOPE");
        assertEquals("This voucher code is not valid.", Shop.dialogMessage());
        applyVoucher(cart, "WELCOME100");
        // WELCOME100 takes ฿100 off: 1740 − 100 = ฿1640.
        Shop.expect(cart, R.id.cart_total_value, "฿1640");
        assertTrue(shown(cart, R.id.cart_vouchers_applied).contains("฿100 off"));
        cart.findViewById(R.id.cart_voucher_clear).performClick();
        idle(400);
        Shop.expect(cart, R.id.cart_total_value, "฿1740");
    }

    @Test
    public void vouchersTheStoreRefuses() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        applyVoucher(cart, "SPRING50");
        assertEquals("This voucher has expired.", Shop.dialogMessage());
        removeLast(cart, "Wrap Blouse");
        applyVoucher(cart, "WELCOME100");
        // With only the shirt, goods are ฿890, under the ฿1,000 minimum, so the total stays at 890
        // + 60 = ฿950.
        assertEquals("This voucher needs an order of ฿1,000 or more.", Shop.dialogMessage());
        Shop.expect(cart, R.id.cart_total_value, "฿950");
        // a voucher refused once is not sent again with the next one
        applyVoucher(cart, "SAVE10");
        // SAVE10 takes 10% of the ฿890 of goods only: 890 − 89 + 60 = ฿861.
        Shop.expect(cart, R.id.cart_total_value, "฿861");
    }

    /** Chooses the second address (88 Sukhumvit Road) on the address list the cart opens. */
    static void chooseAddress(Activity cart) {
        cart.findViewById(R.id.cart_address_row).performClick();
        AdapterView<?> addresses = Shop.addresses(cart);
        // Child 2 at position 2 is clicked. The delivery row appears only once an address is set,
        // which is what the wait relies on.
        addresses.performItemClick(addresses.getChildAt(2), 2, 0);
        waitFor("cart with address", () -> cart.findViewById(R.id.cart_delivery_row) != null
                && cart.findViewById(R.id.cart_delivery_row).isShown());
    }

    /** On the delivery screen (opened from the cart unless showing), once its packages are in: taps an option. */
    static void chooseDelivery(Activity cart, int row) {
        // The delivery screen is opened only when it isn't already showing, so chooseOurPaySelect
        // and repeated calls can use the same screen.
        if (cart.findViewById(R.id.fragment_select_delivery_list) == null) {
            cart.findViewById(R.id.cart_delivery_row).performClick();
        }
        // The packages footer list gets its adapter once packages are in, and tapping rows before
        // then would hit an unfilled screen.
        waitFor("packages", () -> cart.findViewById(R.id.fragment_select_delivery_footer_list) != null
                && ((RecyclerView) cart.findViewById(R.id.fragment_select_delivery_footer_list)).getAdapter() != null);
        Shop.tapRow(cart.findViewById(R.id.fragment_select_delivery_list), row);
        idle(300);
    }

    /** OurPay Select with its first package (฿399 for 10 deliveries); the cart comes back by itself. */
    static void chooseOurPaySelect(Activity cart) {
        chooseDelivery(cart, 2);
        Shop.tapRow(cart.findViewById(R.id.fragment_select_delivery_footer_list), 0);
        waitFor("cart", () -> cart.findViewById(R.id.ops_value) != null && cart.findViewById(R.id.ops_value).isShown());
    }

    @Test
    public void deliveryAddressAndOptionSetTheTotal() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        chooseAddress(cart);
        Shop.expect(cart, R.id.cart_address_value, "88 Sukhumvit Road Bangkok Bangkok 10110 0812345678");
        Shop.expect(cart, R.id.lblBasketDeliveryValue, "Standard delivery (฿60)");
        chooseDelivery(cart, 1);
        // The test waits for the store to record express before going back, so the cart reads the
        // new option.
        waitFor("express delivery at the store", () -> "EXPRESS".equals(Shop.storeDelivery()));
        Shop.back(cart);
        Shop.expect(cart, R.id.lblBasketDeliveryValue, "Express delivery (฿150)");
        // Express costs ฿150 instead of ฿60: 1680 + 150 = ฿1830.
        Shop.expect(cart, R.id.cart_total_value, "฿1830");
    }

    @Test
    public void ourPaySelectDeliveryNeedsAPackage() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        chooseAddress(cart);
        chooseDelivery(cart, 2);
        // Row 2 is OurPay Select, and choosing it shows its package list instead of returning to
        // the cart.
        assertTrue(cart.findViewById(R.id.fragment_select_delivery_packages_layout).isShown());
        cart.findViewById(R.id.fragment_select_delivery_footer_tc).performClick();
        waitFor("package terms", () -> cart.findViewById(R.id.terms_text) != null
                && shown(cart, R.id.terms_text).contains("A delivery package covers"));
        Shop.back(cart);
        // the store now wants the package paid with the order: back to the cart by itself
        chooseOurPaySelect(cart);
        Shop.expect(cart, R.id.ops_value, "฿399");
        // The ฿399 package replaces the delivery charge: 1680 + 399 = ฿2079. The ฿693 below is
        // that total divided by three.
        Shop.expect(cart, R.id.cart_total_value, "฿2079");
        Shop.expect(cart, R.id.mypay_value, "฿693*");
    }
}
