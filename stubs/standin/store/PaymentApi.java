// Stand-in for the store's server: payment tokens, saved payment methods, payments and OurPay's
// phone check, and the web flows with the pages of their providers on this server (the card
// issuer's 3-D Secure check, the eNETS bank, the Masterpass wallet). Every payment is declined
// (unpaid) unless a test called StoreServer.approvePayments(true); an approved one turns the cart
// into an order and invoice.
package standin.store;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks each payment request against the cart with payable, then either files the order through
 * paid, which calls store.placeOrder, or parks it as a WebPayment in store.webPayments until the
 * app posts back what the provider's page returned. That map is keyed by a random reference. Only
 * the same user asking for the same kind can take a WebPayment off it, so each reference settles
 * at most once, and the cart is checked again when it does. The phone check keeps its state in the
 * session: sendCode records the number and clears any earlier verification, confirmCode marks the
 * number verified, and a mypay transaction requires that mark.
 */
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
        routes.member("Payment3Ds", PaymentApi::payment3Ds);
        routes.member("PaymenteNets", PaymentApi::eNets);
        routes.member("GeteNetsPaymentResult", PaymentApi::eNetsResult);
        routes.member("MasterPassPayment", PaymentApi::masterpass);
        routes.member("MasterPassPostTransaction", PaymentApi::masterpassTransaction);
        routes.page("/pay/3ds/vpcpay", PaymentApi::issuerPage);
        routes.page("/pay/3ds/redirect.aspx", c -> page("Card check", "<p>Returning to the shop...</p>"));
        routes.page("/pay/enets/pay", PaymentApi::bankPage);
        routes.page("/pay/enets/redirect.aspx", PaymentApi::bankReturnPage);
        routes.page("/pay/masterpass/wallet", PaymentApi::walletPage);
        routes.page("/pay/masterpass/return", c -> page("Masterpass", "<p>Returning to the shop...</p>"));
        routes.member("NormalizePhone", PaymentApi::normalizePhone);
        routes.member("VerificationCodeSend", PaymentApi::sendCode);
        routes.member("VerificationCodeConfirm", PaymentApi::confirmCode);
    }

    /** Value {Token (a client token for the billing SDK), PaymentType, Listen}. */
    static JSONObject token(Call c) throws JSONException {
        // The Token is a random string made here, not a client token issued by Braintree's
        // gateway, and the PaymentType is always braintree whatever the caller is.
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
        // The nonce is only checked for being non-empty and is never sent to a gateway, and
        // deviceData is ignored. The saved card gets a numbered description and a fixed image,
        // unlike a card vaulted with Braintree, which carries its own type and last digits.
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
        // The nonce is the token with a fixed prefix, not one the gateway issues, so every call
        // for the same saved card returns the same nonce.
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

    /** Delivers the cart to the addressID sent (if sent, or when required), then why it can't be paid, or null. */
    private static String payableAt(Call c, Store.User u, boolean addressRequired) throws JSONException {
        if (addressRequired || !c.str("addressID").isEmpty()) {
            if (Store.address(u, c.str("addressID")) == null)
                return "This address is not in your address book.";
            u.cart.addressId = c.str("addressID");
        }
        return payable(c, u);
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
            // encKey and encData are never decrypted: Visa Checkout's payload only has to be
            // present, and no card details are taken from it.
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

    /**
     * The card form's payment: cardInfo {CardHolder, CardNumber, ExpiryMonth, ExpiryYear, Cvv},
     * addressID -> Value {perform3dsCheck, redirectRequired, invoiceNo | htmlForm, redirectUrl}. While
     * the ThreeDSecureRequired setting is on, the card goes first to its issuer's 3-D Secure page.
     */
    static JSONObject cardPayment(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject card = c.object("cardInfo");
        if (card == null)
            return c.fail("Please enter your card details.");
        String number = card.optString("CardNumber").replaceAll("[\\s-]", "");
        // The card passes on its length, Luhn checksum, expiry and CVV digits alone, and no issuer
        // sees it. So any 12 to 19 digit number with a valid checksum and a future expiry is
        // accepted, for example 4111111111111111 with any three-digit code.
        if (!number.matches("\\d{12,19}") || !luhn(number))
            return c.fail("Please check the card number.");
        if (card.optString("CardHolder").isBlank())
            return c.fail("Please enter the name on the card.");
        int month = card.optInt("ExpiryMonth"), year = card.optInt("ExpiryYear", -1);
        if (month < 1 || month > 12 || year < 0)
            return c.fail("Please check the expiry date.");
        if (YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now()))
            return c.fail("The card has expired.");
        if (!card.optString("Cvv").matches("\\d{3,4}"))
            return c.fail("Please check the security code.");
        String problem = payableAt(c, u, false);
        if (problem != null)
            return c.fail(problem);
        String brand = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard" : number.startsWith("3") ? "Amex" : "Card";
        JSONObject method = Store.obj("PaymentType", "card", "Description", brand + " ending " + number.substring(number.length() - 4));
        if (c.store.settings.optBoolean("ThreeDSecureRequired")) {
            WebPayment web = WebPayment.start(c, u, "3ds", method);
            return c.ok(Store.obj("perform3dsCheck", true, "redirectRequired", false,
                    "htmlForm", form("PaymentRedirectForm", c.root + "/pay/3ds/vpcpay", web.ref),
                    "redirectUrl", c.root + "/pay/3ds/PaymentRedirectForm"));
        }
        if (!c.store.approvePayments)
            return c.fail(DECLINED);
        JSONObject value = paid(c, u, method, false);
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

    // ---- web flows: a payment waits on its provider's page, the app sends back what the page returned ----

    /** A payment handed to a provider's web page, and what it pays for. */
    static final class WebPayment {
        String ref, kind;
        Store.User user;
        JSONObject method;

        static WebPayment start(Call c, Store.User u, String kind, JSONObject method) {
            WebPayment web = new WebPayment();
            web.ref = kind + "-" + UUID.randomUUID().toString().replace("-", "");
            web.kind = kind;
            web.user = u;
            web.method = method;
            c.store.webPayments.put(web.ref, web);
            return web;
        }

        /** The payment of this kind under this reference for the caller, taken off the waiting list; or null. */
        static WebPayment take(Call c, String kind, String ref) {
            WebPayment web = c.store.webPayments.get(ref);
            if (web == null || !web.kind.equals(kind) || web.user != c.user())
                return null;
            c.store.webPayments.remove(ref);
            return web;
        }
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** A form the app's page submits by its name: to the provider, with the payment's reference. */
    private static String form(String name, String action, String ref) {
        return "<html><body><form name=\"" + name + "\" method=\"post\" action=\"" + action + "\">"
                + "<input type=\"hidden\" name=\"ref\" value=\"" + ref + "\"></form></body></html>";
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a></p>";
    }

    /** The payment as the app's PaymentResponse reads it: paid when approved, else declined. */
    private static JSONObject settle(Call c, WebPayment web) throws JSONException {
        String problem = payable(c, web.user);
        if (problem != null)
            return c.fail(problem);
        if (!c.store.approvePayments)
            return c.ok(Store.obj("isPaid", false, "errorMessage", DECLINED)).put("Message", DECLINED);
        return c.ok(paid(c, web.user, web.method, false));
    }

    /** The card issuer's 3-D Secure page (ref): its Authenticate link returns to redirect.aspx with the vpc_* result. */
    static String issuerPage(Call c) throws JSONException {
        WebPayment web = c.store.webPayments.get(c.str("ref"));
        if (web == null || !web.kind.equals("3ds"))
            return page("Card check", "<p>This check has expired.</p>");
        // Every card is reported as enrolled, with ECI 05 and a random XID, whatever the card; a
        // real issuer's access control server decides these per card and per check.
        String back = c.root + "/pay/3ds/redirect.aspx?vpc_VerType=3DS&vpc_VerToken=" + enc(web.ref)
                + "&vpc_3DSXID=" + enc(UUID.randomUUID().toString()) + "&vpc_3DSECI=05&vpc_3DSenrolled=Y";
        return page("Card check", "<p>" + web.method.getString("Description") + ": confirm this payment with your bank.</p>"
                + link(back + "&vpc_3DSstatus=Y&vpc_Message=Approved&vpc_TxnResponseCode=0", "Authenticate")
                + link(back + "&vpc_3DSstatus=N&vpc_Message=Cancelled&vpc_TxnResponseCode=C", "Cancel"));
    }

    /** auth3DSResponse {VerType, VerToken, XID, ECI, Enrolled, Status, Message, ResponseCode}, cardInfo -> as CreatePaymentTransaction. */
    static JSONObject payment3Ds(Call c) throws JSONException {
        JSONObject auth = c.object("auth3DSResponse");
        WebPayment web = auth == null ? null : WebPayment.take(c, "3ds", auth.optString("VerToken"));
        if (web == null)
            return c.fail("This card check has expired. Please pay again.");
        // Only Status is read here; the XID, ECI, Message and ResponseCode that come back from the
        // issuer page are not checked.
        if (!auth.optString("Status").equals("Y"))
            return c.fail("Your bank did not confirm the payment.");
        return settle(c, web);
    }

    /** addressID -> Value {perform3dsCheck false, redirectRequired true, htmlForm (form3d, to the eNETS bank), redirectUrl}. */
    static JSONObject eNets(Call c) throws JSONException {
        Store.User u = c.user();
        String problem = payableAt(c, u, true);
        if (problem != null)
            return c.fail(problem);
        WebPayment web = WebPayment.start(c, u, "enets", Store.obj("PaymentType", "enets", "Description", "eNETS"));
        return c.ok(Store.obj("perform3dsCheck", false, "redirectRequired", true,
                "htmlForm", form("form3d", c.root + "/pay/enets/pay", web.ref), "redirectUrl", c.root + "/pay/enets/pay"));
    }

    /** The eNETS bank's page (ref): paying or cancelling returns to redirect.aspx. */
    static String bankPage(Call c) throws JSONException {
        WebPayment web = c.store.webPayments.get(c.str("ref"));
        if (web == null || !web.kind.equals("enets"))
            return page("eNETS", "<p>This payment has expired.</p>");
        String back = c.root + "/pay/enets/redirect.aspx?ref=" + enc(web.ref);
        return page("eNETS", "<p>Pay " + c.store.money(c.store.totals(web.user).total) + " from your bank account.</p>"
                + link(back + "&status=succ", "Pay") + link(back + "&status=cancel", "Cancel"));
    }

    /** The page eNETS returns to: the result in a hidden field, as the app reads it. */
    static String bankReturnPage(Call c) {
        return page("eNETS", "<form method=\"post\" action=\"" + c.root + "/pay/enets/redirect.aspx\"><input type=\"hidden\" name=\"message\" value=\""
                + enc("ref=" + c.str("ref") + "&status=" + c.str("status")) + "\"></form><p>Returning to the shop...</p>");
    }

    /** message (the eNETS result: ref=...&status=succ|cancel) -> Value {invoiceNo}, or the refusal. */
    static JSONObject eNetsResult(Call c) throws JSONException {
        JSONObject result = new JSONObject();
        // The result is parsed into name/value pairs, and a pair without "=" gets an empty value,
        // so "ref=enets-ab&status=succ" gives ref enets-ab and status succ. Nothing in the message
        // is signed or checked beyond those two fields.
        for (String pair : c.str("message").split("&"))
            result.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
        WebPayment web = WebPayment.take(c, "enets", result.optString("ref"));
        if (web == null)
            return c.fail("This eNETS payment has expired. Please pay again.");
        if (!result.optString("status").equals("succ"))
            return c.fail("The eNETS payment was cancelled.");
        String problem = payable(c, web.user);
        if (problem != null)
            return c.fail(problem);
        if (!c.store.approvePayments)
            return c.fail(DECLINED);
        return c.ok(paid(c, web.user, web.method, false));
    }

    /** isMobile -> Value {AllowedCardTypes, Version, CheckoutID, RequestToken, PaymentURL (the wallet's page)}. */
    static JSONObject masterpass(Call c) throws JSONException {
        Store.User u = c.user();
        String problem = payable(c, u);
        if (problem != null)
            return c.fail(problem);
        WebPayment web = WebPayment.start(c, u, "masterpass", Store.obj("PaymentType", "masterpass", "Description", "Masterpass"));
        return c.ok(Store.obj("AllowedCardTypes", "master,visa", "Version", "v6", "CheckoutID", "standin-checkout",
                "RequestToken", web.ref, "PaymentURL", c.root + "/pay/masterpass/wallet?oauth_token=" + enc(web.ref)));
    }

    /**
     * The Masterpass wallet's page (oauth_token): paying returns the shopper to the shop's own host
     * (this server under the name localhost) with oauth_token, oauth_verifier and checkout_resource_url.
     */
    static String walletPage(Call c) {
        String shop = c.root.replace("127.0.0.1", "localhost");
        String back = shop + "/pay/masterpass/return?oauth_token=" + enc(c.str("oauth_token"));
        return page("Masterpass", "<p>Pay with the card in your wallet.</p>"
                + link(back + "&oauth_verifier=" + enc(Integer.toHexString(c.str("oauth_token").hashCode()))
                        + "&checkout_resource_url=" + enc(shop + "/pay/masterpass/checkout/" + c.str("oauth_token")), "Pay")
                + link(back, "Cancel"));
    }

    /** data {OAuthToken, OAuthVerifier, CheckoutResourceUrl, IsMobile} -> as CreatePaymentTransaction. */
    static JSONObject masterpassTransaction(Call c) throws JSONException {
        JSONObject data = c.object("data");
        String token = data == null ? "" : data.optString("OAuthToken");
        if (data == null || !data.optString("OAuthVerifier").equals(Integer.toHexString(token.hashCode())))
            return c.fail("Masterpass did not confirm the payment.");
        WebPayment web = WebPayment.take(c, "masterpass", token);
        if (web == null)
            return c.fail("This Masterpass payment has expired. Please pay again.");
        return settle(c, web);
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
        // No SMS is sent: the code to confirm is always the SmsVerificationCode setting, the same
        // for every number and every request.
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
