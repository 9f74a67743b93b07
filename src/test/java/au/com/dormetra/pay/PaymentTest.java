/*
 * Tests checkout payments on the wide layout. BraintreeStandIn.approving decides the billing SDK's
 * answer, and server.approvePayments decides the shop server's. approving is reset to false before
 * each test, so each test first sees a refusal and then pays once one or both are turned on. cart
 * builds the wide-layout cart with an address. chooseMethod and addPayment work through the
 * payment method list, and ourPay with confirmCode walks the OurPay offer and its SMS code. A
 * finished payment is checked with Shop.invoiceInMyOrders.
 */
package au.com.dormetra.pay;

import static au.com.dormetra.AppTestSupport.idle;
import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.AppTestSupport.waitFor;
import static au.com.dormetra.pay.Shop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;

import com.braintreepayments.api.BraintreeStandIn;
import com.braintreepayments.cardform.view.ErrorEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.thaisale.R;

/**
 * Paying on the wide layout, where the cart offers saved payment methods and the
 * billing SDK (its stand-in) takes cards, PayPal and OurPay.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void gatewayDeclines() {
        // approving is static, so without this reset a value set by an earlier test would carry
        // over.
        BraintreeStandIn.approving = false;
    }

    /** The cart on the wide layout, delivered to an address. */
    static BasketActivity cart(Object... settings) throws Exception {
        // Settings are key/value pairs with the wide-layout pair put first. For example,
        // cart("OurPayMinAmount", 2000) passes {"CheckoutViewMode", 2, "OurPayMinAmount", 2000}.
        Object[] all = new Object[settings.length + 2];
        all[0] = "CheckoutViewMode";
        all[1] = 2;
        System.arraycopy(settings, 0, all, 2, settings.length);
        BasketActivity cart = Shop.cartWithTwo(all);
        // An address is chosen before any payment, and the cart then offers the Visa ending 1111
        // first.
        CartTest.chooseAddress(cart);
        Shop.expect(cart, R.id.cart_payment_value, "visa Visa ending 1111");
        return cart;
    }

    /** The payment method list, opened from the cart unless showing. */
    private static AdapterView<?> methods(BasketActivity cart) {
        if (cart.findViewById(R.id.listView_selectPayment) == null) {
            cart.findViewById(R.id.cart_payment_row).performClick();
        }
        // More than two children means the saved methods and the footer are laid out.
        waitFor("payment methods", () -> cart.findViewById(R.id.listView_selectPayment) != null
                && ((AdapterView<?>) cart.findViewById(R.id.listView_selectPayment)).getChildCount() > 2);
        return cart.findViewById(R.id.listView_selectPayment);
    }

    /** Chooses the saved method at this row of the payment method list. */
    private static void chooseMethod(BasketActivity cart, int row) {
        AdapterView<?> methods = methods(cart);
        // Row 1 is the saved PayPal account, as paysWithAChosenSavedMethod checks.
        methods.performItemClick(methods.getChildAt(row), row, 0);
        waitFor("cart", () -> cart.findViewById(R.id.cart_payment_value) != null);
        idle(400);
    }

    private static void checkout(BasketActivity cart) {
        cart.findViewById(R.id.cart_button_checkout).performClick();
        idle(600);
    }

    @Test
    public void paysWithAChosenSavedMethod() throws Exception {
        BasketActivity cart = cart();
        chooseMethod(cart, 1);
        Shop.expect(cart, R.id.cart_payment_value, "paypal PayPal anna@example.com");
        checkout(cart);
        assertEquals("The payment was declined.", Shop.dialogMessage());
        idle(400);
        // the failed method is let go: the cart offers the last one paid with again
        Shop.expect(cart, R.id.cart_payment_value, "visa Visa ending 1111");

        server.approvePayments(true);
        chooseMethod(cart, 1);
        checkout(cart);
        Shop.invoiceInMyOrders(cart);
    }

    /** The add-payment screen, from the payment method list's footer. */
    private static void addPayment(BasketActivity cart) {
        AdapterView<?> methods = methods(cart);
        // The last child is the footer, which opens the card form.
        methods.getChildAt(methods.getChildCount() - 1).performClick();
        waitFor("card form", () -> cart.findViewById(R.id.bt_card_form) != null);
    }

    private static void typeCard(BasketActivity cart, String number) {
        // Each field gets focus before its text, as typing would, so the form's per-field checks
        // run.
        cart.findViewById(R.id.bt_card_form_card_number).requestFocus();
        Shop.text(cart, R.id.bt_card_form_card_number, number);
        cart.findViewById(R.id.bt_card_form_expiration).requestFocus();
        Shop.text(cart, R.id.bt_card_form_expiration, "1230");
        cart.findViewById(R.id.bt_card_form_cvv).requestFocus();
        Shop.text(cart, R.id.bt_card_form_cvv, "123");
    }

    private static void approve() {
        BraintreeStandIn.approving = true;
        // Turns on both sides at once: the SDK's approval and the server's payments.
        server.approvePayments(true);
    }

    @Test
    public void addsACardAndPays() throws Exception {
        BasketActivity cart = cart();
        addPayment(cart);
        typeCard(cart, "41111111");
        ErrorEditText number = cart.findViewById(R.id.bt_card_form_card_number);
        // Eight digits are too few, so the number shows an error and pay stays off.
        assertEquals("Card number is invalid", number.getTextInputLayoutParent().getError().toString());
        assertFalse(cart.findViewById(R.id.bt_button_pay).isEnabled());
        typeCard(cart, "4111111111111111");
        cart.findViewById(R.id.bt_button_pay).performClick();
        idle(400);
        // approving is still false from the @Before, so the card is declined.
        assertEquals("The card was declined.", Shop.dialogMessage());

        approve();
        Shop.back(cart);
        addPayment(cart);
        typeCard(cart, "4111111111111111");
        cart.findViewById(R.id.bt_button_pay).performClick();
        // the new card is saved, then the OurPay offer stands beside paying now
        waitFor("offer", () -> cart.findViewById(R.id.ourpay_header_text) != null);
        // The new card is saved as the seed user's third, and the offer shows it as the method to
        // pay with.
        Shop.expect(cart, R.id.item_payment_method_desc, "Saved card 3");
        cart.findViewById(R.id.bt_button_pay).performClick();
        Shop.invoiceInMyOrders(cart);
    }

    @Test
    public void paysWithASavedCard() throws Exception {
        BasketActivity cart = cart();
        Shop.declinedThenPaid(cart, () -> {
            // These are the steps of one try at paying with the saved Visa, handed to
            // Shop.declinedThenPaid.
            Shop.expect(cart, R.id.cart_payment_value, "visa Visa ending 1111");
            checkout(cart);
            Shop.expect(cart, R.id.item_payment_method_desc, "Visa ending 1111");
            cart.findViewById(R.id.bt_button_pay).performClick();
            idle(400);
        });
    }

    private static void payPal(BasketActivity cart, int button) {
        addPayment(cart);
        cart.findViewById(button).performClick();
        idle(600);
    }

    @Test
    public void paysWithPayPalOrPayPalCredit() throws Exception {
        BasketActivity cart = cart("PaypalCreditEnabled", true);
        // The first PayPal try is declined. After approve, the PayPal Credit button, turned on by
        // the PaypalCreditEnabled setting, pays.
        payPal(cart, R.id.bt_button_paypal);
        assertEquals("PayPal did not approve the payment.", Shop.dialogMessage());
        approve();
        Shop.back(cart);
        payPal(cart, R.id.ib_button_paypal_credit);
        Shop.invoiceInMyOrders(cart);
    }

    /** From the cart's checkout to the OurPay offer: accepts its terms and chooses OurPay. */
    private static void ourPay(BasketActivity cart) {
        Shop.expect(cart, R.id.cart_payment_value, "visa Visa ending 1111");
        checkout(cart);
        CustomToggleSwitch terms = cart.findViewById(R.id.ourpay_toggle_switch_tc);
        ((View) AppTestSupport.findText(terms, "I accept").getParent()).performClick();
        cart.findViewById(R.id.rl_button_ourpay).performClick();
        idle(300);
    }

    /** On the SMS check, once the code has been sent: types the code and confirms. */
    private static void confirmCode(BasketActivity cart, String code) {
        waitFor("SMS check", () -> cart.findViewById(R.id.ourpay_edittext_extension) != null
                && shown(cart, R.id.ourpay_edittext_extension).equals("+66"));
        idle(300);
        Shop.text(cart, R.id.ourpay_edittext_code, code);
        cart.findViewById(R.id.ourpay_button_confirm).performClick();
        idle(800);
    }

    @Test
    public void paysByOurPayAfterTheSmsCheck() throws Exception {
        BasketActivity cart = cart();
        ourPay(cart);
        // 2468 passes the check, and the server then declines the payment because it hasn't been
        // told to approve.
        confirmCode(cart, "2468");
        assertEquals("The payment was declined.", Shop.dialogMessage());

        server.approvePayments(true);
        // the number stands verified for this session: no second SMS check
        ourPay(cart);
        Shop.invoiceInMyOrders(cart);
    }

    @Test
    public void ourPayNeedsTheTermsAndTheRightCode() throws Exception {
        BasketActivity cart = cart();
        checkout(cart);
        cart.findViewById(R.id.rl_button_ourpay).performClick();
        assertEquals("Please accept the OurPay terms first.", Shop.dialogMessage());
        Shop.back(cart);
        ourPay(cart);
        // 1357 is refused: the error shows and confirm stays on for another try.
        confirmCode(cart, "1357");
        Shop.expect(cart, R.id.ourpay_text_code_error, "The code is not correct.");
        assertTrue(cart.findViewById(R.id.ourpay_button_confirm).isEnabled());
    }

    @Test
    public void outsideOurPaysRangeACardPaysStraightAway() throws Exception {
        // With OurPayMinAmount at 2000, the ฿1740 total is below OurPay's range, so checkout pays
        // by card at once and that payment is declined.
        BasketActivity cart = cart("OurPayMinAmount", 2000);
        checkout(cart);
        assertEquals("The payment was declined.", Shop.dialogMessage());
    }

    @Test
    public void savedCardWithThreeDSecure() throws Exception {
        BasketActivity cart = cart("ThreeDSecureRequired", true);
        server.approvePayments(true);
        checkout(cart);
        // The server approves but the SDK doesn't, so 3-D Secure fails. Turning approving on lets
        // the second tap pay.
        cart.findViewById(R.id.bt_button_pay).performClick();
        idle(600);
        assertEquals("3-D Secure authentication failed.", Shop.dialogMessage());
        BraintreeStandIn.approving = true;
        cart.findViewById(R.id.bt_button_pay).performClick();
        Shop.invoiceInMyOrders(cart);
    }

    @Test
    public void ourPaySelectDeliveryTakesOnlyACard() throws Exception {
        BasketActivity cart = cart();
        CartTest.chooseOurPaySelect(cart);
        AdapterView<?> methods = methods(cart);
        // Row 1 is PayPal.
        methods.performItemClick(methods.getChildAt(1), 1, 0);
        // PayPal can't pay for OurPay Select: the order goes back to standard delivery
        waitFor("standard delivery at the store", () -> "STANDARD".equals(Shop.storeDelivery()));
        Shop.back(cart);
        // Delivery falls back to standard at ฿60, and PayPal stays the chosen method.
        Shop.expect(cart, R.id.lblBasketDeliveryValue, "Standard delivery (฿60)");
        Shop.expect(cart, R.id.cart_payment_value, "paypal PayPal anna@example.com");
    }

    @Test
    public void turningTheDeviceOnTheCardFormKeepsTheCart() throws Exception {
        BasketActivity cart = cart();
        addPayment(cart);
        typeCard(cart, "4111111111111111");
        // recreate rebuilds the activity as turning the device would, and get then gives the new
        // one, whose total must still read ฿1740.
        Shop.lastStarted.recreate();
        BasketActivity turned = (BasketActivity) Shop.lastStarted.get();
        waitFor("cart", () -> turned.findViewById(R.id.cart_total_value) != null
                && shown(turned, R.id.cart_total_value).equals("฿1740"));
    }
}
