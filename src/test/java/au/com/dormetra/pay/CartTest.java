package au.com.dormetra.pay;

import static au.com.dormetra.AppTestSupport.findText;
import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.pay.Shop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/** The cart (issue 10): its items and total, quantities, clearing, vouchers, delivery address and option. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static View row(Activity cart, String name) {
        return (View) findText(cart.findViewById(R.id.cart_list), name).getParent().getParent();
    }

    private static String quantity(Activity cart, String name) {
        return ((android.widget.TextView) row(cart, name).findViewById(R.id.order_item_quantity)).getText().toString();
    }

    private static void tap(Activity cart, String name, int button) {
        row(cart, name).findViewById(button).performClick();
        idle(400);
    }

    @Test
    public void cartShowsItsItemsAndTotal() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        assertEquals("฿1740", shown(cart, R.id.cart_total_value));
    }

    @Test
    public void quantityGoesUpAndDownWithinStock() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        tap(cart, "Wrap Blouse", R.id.order_item_increase);
        assertEquals("2", quantity(cart, "Wrap Blouse"));
        // ฿2,470 of goods: standard delivery is free from ฿2,000
        assertEquals("฿2470", shown(cart, R.id.cart_total_value));
        tap(cart, "Wrap Blouse", R.id.order_item_increase);
        assertEquals("Sorry, only 2 of Wrap Blouse in size S are left.", Shop.dialogMessage());
        assertEquals("2", quantity(cart, "Wrap Blouse"));
        tap(cart, "Wrap Blouse", R.id.order_item_decrease);
        assertEquals("1", quantity(cart, "Wrap Blouse"));
        assertEquals("฿1740", shown(cart, R.id.cart_total_value));
    }

    @Test
    public void removingEveryItemLeavesTheCartEmpty() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        tap(cart, "Linen Shirt", R.id.order_item_decrease);
        tap(cart, "Wrap Blouse", R.id.order_item_decrease);
        assertTrue(cart.findViewById(R.id.cart_empty_text).isShown());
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
        idle(600);
    }

    @Test
    public void voucherLowersTheTotalUntilRemoved() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        applyVoucher(cart, "NOPE");
        assertEquals("This voucher code is not valid.", Shop.dialogMessage());
        applyVoucher(cart, "WELCOME100");
        assertEquals("฿1640", shown(cart, R.id.cart_total_value));
        assertTrue(shown(cart, R.id.cart_vouchers_applied).contains("฿100 off"));
        cart.findViewById(R.id.cart_voucher_clear).performClick();
        idle(400);
        assertEquals("฿1740", shown(cart, R.id.cart_total_value));
    }

    @Test
    public void vouchersTheStoreRefuses() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        applyVoucher(cart, "SPRING50");
        assertEquals("This voucher has expired.", Shop.dialogMessage());
        tap(cart, "Wrap Blouse", R.id.order_item_decrease);
        applyVoucher(cart, "WELCOME100");
        assertEquals("This voucher needs an order of ฿1,000 or more.", Shop.dialogMessage());
        assertEquals("฿950", shown(cart, R.id.cart_total_value));
        // a voucher refused once is not sent again with the next one
        applyVoucher(cart, "SAVE10");
        assertEquals("฿861", shown(cart, R.id.cart_total_value));
    }

    /** Chooses the second address (88 Sukhumvit Road) on the address list the cart opens. */
    static void chooseAddress(Activity cart) {
        cart.findViewById(R.id.cart_address_row).performClick();
        idle(300);
        AdapterView<?> addresses = cart.findViewById(android.R.id.list);
        addresses.performItemClick(addresses.getChildAt(2), 2, 0);
        waitFor("cart with address", () -> cart.findViewById(R.id.cart_delivery_row) != null
                && cart.findViewById(R.id.cart_delivery_row).isShown());
    }

    private static void chooseDelivery(Activity cart, int row) {
        cart.findViewById(R.id.cart_delivery_row).performClick();
        idle(300);
        Shop.tapRow(cart.findViewById(R.id.fragment_select_delivery_list), row);
        idle(500);
    }

    @Test
    public void deliveryAddressAndOptionSetTheTotal() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        chooseAddress(cart);
        assertEquals("88 Sukhumvit Road Bangkok Bangkok 10110 0812345678", shown(cart, R.id.cart_address_value));
        assertEquals("Standard delivery (฿60)", shown(cart, R.id.lblBasketDeliveryValue));
        chooseDelivery(cart, 1);
        Shop.back(cart);
        assertEquals("Express delivery (฿150)", shown(cart, R.id.lblBasketDeliveryValue));
        assertEquals("฿1830", shown(cart, R.id.cart_total_value));
    }

    @Test
    public void ourPaySelectDeliveryNeedsAPackage() throws Exception {
        BasketActivity cart = Shop.cartWithTwo();
        chooseAddress(cart);
        chooseDelivery(cart, 2);
        assertTrue(cart.findViewById(R.id.fragment_select_delivery_packages_layout).isShown());
        cart.findViewById(R.id.fragment_select_delivery_footer_tc).performClick();
        waitFor("package terms", () -> cart.findViewById(R.id.terms_text) != null
                && shown(cart, R.id.terms_text).contains("A delivery package covers"));
        Shop.back(cart);
        Shop.tapRow(cart.findViewById(R.id.fragment_select_delivery_list), 2);
        idle(300);
        Shop.tapRow(cart.findViewById(R.id.fragment_select_delivery_footer_list), 0);
        // the store now wants the package paid with the order: back to the cart by itself
        waitFor("cart", () -> cart.findViewById(R.id.cart_total_value) != null);
        idle(400);
        assertEquals("฿399", shown(cart, R.id.ops_value));
        assertEquals("฿2079", shown(cart, R.id.cart_total_value));
        assertEquals("฿693*", shown(cart, R.id.mypay_value));
    }
}
