// Stand-in for the store's server: payment tokens, saved payment methods, payments and OurPay's
// phone check. Every payment is declined (unpaid) unless a test called
// StoreServer.approvePayments(true); an approved one turns the cart into an order and invoice.
package standin.store;

import java.time.YearMonth;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PaymentApi {
    private static final String DECLINED = "The payment was declined.";

    private PaymentApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.open("GetPublicPaymentToken", PaymentApi::token);
        routes.member("GetPaymentToken", PaymentApi::token);
        routes.member("GetUserPaymentMethods", c -> c.ok(methods(c, c.user())));
        routes.member("CreatePaymentMethod", PaymentApi::createMethod);
        routes.member("GetPaymentMethodNonce", PaymentApi::nonce);
        routes.member("CreatePaymentTransaction", PaymentApi::transaction);
        routes.member("Payment", PaymentApi::cardPayment);
        routes.member("CheckPaymentRequired", c -> {
            Store.Totals t = c.store.totals(c.user());
            return c.ok(Store.obj("IsPaymentRequired", t.total > 0, "Total", t.total));
        });
        routes.member("PrePayment", PaymentApi::prePayment);
        routes.member("NormalizePhone", PaymentApi::normalizePhone);
        routes.member("VerificationCodeSend", PaymentApi::sendCode);
        routes.member("VerificationCodeConfirm", PaymentApi::confirmCode);
    }

    /** Value {Token (a client token for the billing SDK), PaymentType, Listen}. */
    static JSONObject token(Call c) throws JSONException {
        return c.ok(Store.obj("Token", "standin-client-token-" + UUID.randomUUID(), "PaymentType", "braintree", "Listen", ""));
    }

    /** Value {LastPaidToken, PaymentMethods [{PaymentType, Description, Token, ImageUrl}]}, the newest first. */
    static JSONObject methods(Call c, Store.User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject m : u.methods)
            list.put(method(c, m));
        return Store.obj("LastPaidToken", u.lastPaidToken, "PaymentMethods", list);
    }

    private static JSONObject method(Call c, JSONObject m) throws JSONException {
        return Store.obj("PaymentType", m.getString("PaymentType"), "Description", m.getString("Description"),
                "Token", m.getString("Token"), "ImageUrl", c.root + "/images/payment/" + Store.path(m.getString("Image")));
    }

    /** data {paymentType, paymentNonce, deviceData}: the gateway vaults the nonce's card (only when payments are approved). */
    static JSONObject createMethod(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject data = c.object("data");
        if (data == null || data.optString("paymentNonce").isEmpty())
            return c.fail("There is no card to save.");
        if (!c.store.approvePayments)
            return c.fail("The card could not be verified.");
        String type = data.optString("paymentType").isEmpty() ? "card" : data.optString("paymentType");
        JSONObject saved = Store.obj("PaymentType", type, "Description", "Saved card " + (u.methods.size() + 1),
                "Token", "tok-" + UUID.randomUUID(), "Image", "card.png");
        u.methods.add(0, saved);
        return c.ok(methods(c, u));
    }

    /** paymentMethodToken -> Value {Nonce} for a 3-D Secure check of a saved card. */
    static JSONObject nonce(Call c) throws JSONException {
        if (Store.method(c.user(), c.str("paymentMethodToken")) == null)
            return c.fail("This payment method is not yours.");
        return c.ok(Store.obj("Nonce", "nonce-" + c.str("paymentMethodToken")));
    }

    /** Why the cart can't be paid for now, or null. */
    private static String payable(Call c, Store.User u) throws JSONException {
        if (u.cart.lines.isEmpty())
            return "Your cart is empty.";
        if (Store.address(u, u.cart.addressId) == null)
            return "Please choose a delivery address.";
        if (u.cart.option.equals("OURPAYSELECT") && !Store.packageLeft(u) && c.store.deliveryPackage(u.cart.packageId) == null)
            return "Please choose a delivery package.";
        for (Store.Line l : u.cart.lines) {
            JSONObject p = c.store.products.get(l.itemId);
            if (!c.store.isOpen(c.store.sales.get(l.saleId)))
                return p.getString("Name") + " is no longer on sale.";
            JSONObject size = Store.sizeById(p, l.sizeId);
            if (Store.inCart(u, l.sizeId) > size.getInt("Qty"))
                return "Sorry, only " + size.getInt("Qty") + " of " + p.getString("Name") + " in size " + size.getString("Name") + " are left.";
        }
        return null;
    }

    /** Files the order; the reply's Value as the app's PaymentResponse reads a paid one. */
    private static JSONObject paid(Call c, Store.User u, JSONObject method, boolean instalments) throws JSONException {
        JSONObject invoice = c.store.placeOrder(u, method);
        JSONArray items = new JSONArray();
        for (JSONObject item : Store.invoiceItems(invoice))
            items.put(Store.obj("Name", item.getString("Name"), "Quantity", item.getInt("Quantity"), "Price", item.getDouble("Price")));
        JSONObject value = Store.obj("isPaid", true, "invoiceNo", invoice.getString("InvoiceNo"),
                "OrderInfoResult", Store.obj("Total", invoice.getDouble("Total"), "Items", items),
                "PaymentType", Store.paymentKind(method.getString("PaymentType")));
        if (instalments) {
            invoice.put("PlannedTransactions", c.store.plan(invoice.getDouble("Total"), c.store.now()));
            value.put("PlannedTransactions", invoice.getJSONArray("PlannedTransactions"));
        }
        return value;
    }

    /**
     * data {paymentType, paymentToken (a saved method) | paymentNonce (from the billing SDK), deviceData},
     * or {paymentType "visacheckoutcybersource", callId, encKey, encData}; paymentType "mypay" pays by
     * OurPay instalments after the phone check. Value {isPaid, invoiceNo, OrderInfoResult, PaymentType} or {isPaid false, errorMessage}.
     */
    static JSONObject transaction(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject data = c.object("data");
        if (data == null)
            return c.fail("Please choose a payment method.");
        String type = data.optString("paymentType"), token = data.optString("paymentToken");
        JSONObject method;
        if (type.equalsIgnoreCase("visacheckoutcybersource")) {
            if (data.optString("callId").isEmpty() || data.optString("encData").isEmpty())
                return c.fail("Visa Checkout sent no payment data.");
            method = Store.obj("PaymentType", type, "Description", "Visa Checkout");
        } else if (!token.isEmpty()) {
            method = Store.method(u, token);
            if (method == null)
                return c.fail("This payment method is not yours.");
        } else if (!data.optString("paymentNonce").isEmpty()) {
            method = Store.obj("PaymentType", type.isEmpty() ? "card" : type, "Description", "New card");
        } else {
            return c.fail("Please choose a payment method.");
        }
        String problem = payable(c, u);
        if (problem != null)
            return c.fail(problem);
        boolean instalments = type.equalsIgnoreCase("mypay");
        if (instalments) {
            if (!c.store.ourPayReason(c.store.totals(u).total).isEmpty())
                return c.fail("OurPay can't pay for this order.");
            if (c.session.verifiedPhone == null)
                return c.fail("Please verify your mobile number first.");
            method = Store.obj("PaymentType", "mypay", "Description", "OurPay instalments by " + method.getString("Description"));
        }
        if (!c.store.approvePayments)
            return c.ok(Store.obj("isPaid", false, "errorMessage", DECLINED)).put("Message", DECLINED);
        if (!token.isEmpty())
            u.lastPaidToken = token;
        return c.ok(paid(c, u, method, instalments));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** The card form's payment: cardNumber, cardName, expiryMonth, expiryYear, cvv, addressID -> Value {perform3dsCheck, redirectRequired, invoiceNo}. */
    static JSONObject cardPayment(Call c) throws JSONException {
        Store.User u = c.user();
        String number = c.str("cardNumber").replaceAll("[\\s-]", "");
        if (!number.matches("\\d{12,19}") || !luhn(number))
            return c.fail("Please check the card number.");
        if (c.str("cardName").isBlank())
            return c.fail("Please enter the name on the card.");
        int month = c.number("expiryMonth", 0), year = c.number("expiryYear", 0);
        if (month < 1 || month > 12 || year < 0)
            return c.fail("Please check the expiry date.");
        if (YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now()))
            return c.fail("The card has expired.");
        if (!c.str("cvv").matches("\\d{3,4}"))
            return c.fail("Please check the security code.");
        if (!c.str("addressID").isEmpty()) {
            if (Store.address(u, c.str("addressID")) == null)
                return c.fail("This address is not in your address book.");
            u.cart.addressId = c.str("addressID");
        }
        String problem = payable(c, u);
        if (problem != null)
            return c.fail(problem);
        if (!c.store.approvePayments)
            return c.fail(DECLINED);
        String brand = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard" : number.startsWith("3") ? "Amex" : "Card";
        JSONObject value = paid(c, u, Store.obj("PaymentType", "card", "Description", brand + " ending " + number.substring(number.length() - 4)), false);
        return c.ok(Store.obj("perform3dsCheck", false, "redirectRequired", false, "invoiceNo", value.getString("invoiceNo")));
    }

    /** An order the vouchers pay for in full needs no payment: Value {IsPaymentApproved, PaymentMethod, InvoiceNo}. */
    static JSONObject prePayment(Call c) throws JSONException {
        Store.User u = c.user();
        String problem = payable(c, u);
        if (problem != null)
            return c.fail(problem);
        if (c.store.totals(u).total > 0)
            return c.fail("This order needs a payment of " + c.store.money(c.store.totals(u).total) + ".");
        if (!c.store.approvePayments)
            return c.ok(Store.obj("IsPaymentApproved", false, "PaymentMethod", 0, "InvoiceNo", "")).put("Message", DECLINED);
        JSONObject value = paid(c, u, Store.obj("PaymentType", "voucher", "Description", "Vouchers"), false);
        return c.ok(Store.obj("IsPaymentApproved", true, "PaymentMethod", 0, "InvoiceNo", value.getString("invoiceNo")));
    }

    // ---- OurPay phone check ----

    /** The national number (no leading 0) of a phone given with or without the country code, or null. */
    private static String national(Call c, String phone, boolean withCode) {
        String code = c.store.settings.optString("PhoneCountryCode"), digits = phone.replaceAll("\\D", "");
        if (withCode || phone.trim().startsWith("+")) {
            if (!digits.startsWith(code))
                return null;
            digits = digits.substring(code.length());
        }
        if (digits.startsWith("0"))
            digits = digits.substring(1);
        return digits.matches("\\d{8,9}") ? digits : null;
    }

    private static JSONObject phoneReply(Call c, String error, String phone) throws JSONException {
        return c.ok(Store.obj("ErrorMessage", error, "Phone", phone == null ? "" : phone,
                "CountryCode", c.store.settings.optString("PhoneCountryCode")));
    }

    /** phone (as in the address) -> Value {ErrorMessage ("" = fine), Phone (national), CountryCode}. */
    static JSONObject normalizePhone(Call c) throws JSONException {
        String phone = national(c, c.str("phone"), false);
        return phoneReply(c, phone == null ? "Please enter a valid mobile number." : "", phone);
    }

    /** phone "+<code><number>" -> the stand-in's SMS gateway sends it the code in the SmsVerificationCode setting. */
    static JSONObject sendCode(Call c) throws JSONException {
        String phone = national(c, c.str("phone"), true);
        if (phone == null)
            return phoneReply(c, "Please enter a valid mobile number.", null);
        c.session.smsPhone = phone;
        c.session.verifiedPhone = null;
        return phoneReply(c, "", phone);
    }

    /** phone "<code><number>", code -> ErrorMessage "" once the code sent to that phone comes back. */
    static JSONObject confirmCode(Call c) throws JSONException {
        String phone = national(c, c.str("phone"), true);
        if (phone == null || !phone.equals(c.session.smsPhone))
            return phoneReply(c, "Please ask for a code for this number first.", phone);
        if (!c.str("code").trim().equals(c.store.settings.optString("SmsVerificationCode")))
            return phoneReply(c, "The code is not correct.", phone);
        c.session.verifiedPhone = phone;
        return phoneReply(c, "", phone);
    }
}
