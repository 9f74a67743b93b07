// Stand-in for the store's server (the app's real server can't be had): the seed data from
// seed.json and the in-memory state (sessions, users, carts, orders, returns, enquiries), with the
// shop rules the API classes share (prices, stock, totals, delivery, vouchers, instalments, orders).
package standin.store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {
    static final long DAY = 24L * 60 * 60 * 1000;

    final long started = System.currentTimeMillis();
    final JSONObject settings;
    final JSONObject consent;
    final JSONObject templates;
    final JSONArray shopCategories;
    final JSONArray delivery;
    final JSONArray packages;
    final JSONArray contactSubjects;
    final Map<String, JSONObject> sales = new LinkedHashMap<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, JSONObject> voucherKinds = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, User> tickets = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final List<String> subscribers = new ArrayList<>();
    boolean approvePayments = false;
    /** Payments waiting on a provider's web page (3-D Secure, eNETS, Masterpass), by reference. */
    final Map<String, PaymentApi.WebPayment> webPayments = new LinkedHashMap<>();
    private long serial = 100200;

    static final class Session {
        final String id = UUID.randomUUID().toString();
        User user;
        String ticket;
        boolean consented;
        String invitedBy = "";
        String smsPhone;
        String verifiedPhone;
        final List<String> enteredSales = new ArrayList<>();
        final List<JSONObject> events = new ArrayList<>();
        JSONObject device;
    }

    static final class User {
        String id = UUID.randomUUID().toString();
        String email = "", username = "", password = "", forename = "", surname = "", nickname = "";
        String userpic = "", facebookId = "", inviteCode = "", invitedBy = "", lastPaidToken = "";
        boolean gender, receiveSales, consented;
        JSONObject dateOfBirth;
        JSONObject deliveryPackage;
        int passwordResets;
        final Cart cart = new Cart();
        final List<JSONObject> addresses = new ArrayList<>();
        final List<JSONObject> methods = new ArrayList<>();
        final List<JSONObject> vouchers = new ArrayList<>();
        final List<JSONObject> invoices = new ArrayList<>();
        final List<JSONObject> returns = new ArrayList<>();
        final List<JSONObject> contacts = new ArrayList<>();
        final List<String> invitesSent = new ArrayList<>();
    }

    static final class Cart {
        final List<Line> lines = new ArrayList<>();
        final List<String> voucherIds = new ArrayList<>();
        String addressId = "";
        String option = "STANDARD";
        String packageId = "";
    }

    static final class Line {
        String id, itemId, saleId, sizeId;
        int quantity;
        JSONArray personalisation = new JSONArray();
    }

    /** Totals of a cart: what it costs now, under the chosen delivery option and vouchers. */
    static final class Totals {
        double subTotal, discount, delivery, total;
        int count;
        final JSONArray vouchers = new JSONArray();
    }

    private Store(JSONObject seed) throws JSONException {
        settings = seed.getJSONObject("settings");
        consent = seed.getJSONObject("consent");
        templates = seed.getJSONObject("templates");
        shopCategories = seed.getJSONArray("shopCategories");
        delivery = seed.getJSONArray("delivery");
        packages = seed.getJSONArray("packages");
        contactSubjects = seed.getJSONArray("contactSubjects");
        for (JSONObject sale : each(seed.getJSONArray("sales"))) {
            JSONArray days = sale.getJSONArray("Days");
            sale.put("Start", started + days.getLong(0) * DAY - 60000);
            sale.put("End", started + days.getLong(1) * DAY);
            sales.put(sale.getString("ID"), sale);
        }
        for (JSONObject product : each(seed.getJSONArray("products"))) {
            int i = 0;
            for (JSONObject size : each(product.getJSONArray("Sizes")))
                size.put("ID", product.getString("ID") + "-" + (++i));
            products.put(product.getString("ID"), product);
        }
        for (JSONObject kind : each(seed.getJSONArray("vouchers")))
            voucherKinds.put(kind.getString("Key").toUpperCase(Locale.ROOT), kind);
        for (JSONObject u : each(seed.getJSONArray("users")))
            users.add(seedUser(u));
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null)
                throw new IllegalStateException("seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new Store(new JSONObject(out.toString(StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json can't be read", e);
        }
    }

    private User seedUser(JSONObject u) throws JSONException {
        User user = new User();
        user.id = u.getString("ID");
        user.email = u.getString("Email");
        user.username = u.getString("Username");
        user.password = u.getString("Password");
        user.forename = u.getString("Forename");
        user.surname = u.getString("Surname");
        user.nickname = u.getString("Nickname");
        user.gender = u.getBoolean("Gender");
        user.dateOfBirth = u.optJSONObject("DateOfBirth");
        user.receiveSales = u.getBoolean("ReceiveInvitations");
        user.userpic = u.getString("Userpic");
        user.inviteCode = u.getString("InviteCode");
        user.lastPaidToken = u.getString("LastPaidToken");
        user.addresses.addAll(each(u.getJSONArray("Addresses")));
        user.methods.addAll(each(u.getJSONArray("PaymentMethods")));
        for (int i = 0; i < u.getJSONArray("Vouchers").length(); i++)
            user.vouchers.add(newVoucher(voucherKinds.get(u.getJSONArray("Vouchers").getString(i))));
        for (JSONObject inv : each(u.getJSONArray("Invoices"))) {
            Cart cart = new Cart();
            cart.addressId = inv.getString("AddressID");
            cart.option = inv.getString("Delivery");
            for (JSONObject order : each(inv.getJSONArray("Orders")))
                for (JSONObject item : each(order.getJSONArray("Items"))) {
                    Line line = new Line();
                    line.id = nextId();
                    line.itemId = item.getString("ItemID");
                    line.saleId = order.getString("SaleID");
                    line.sizeId = sizeByName(products.get(line.itemId), item.getString("Size")).getString("ID");
                    line.quantity = item.getInt("Quantity");
                    cart.lines.add(line);
                }
            JSONObject invoice = newInvoice(user, cart, method(user, inv.getString("PaymentToken")),
                    started - inv.getLong("DaysAgo") * DAY, inv.getString("InvoiceNo"));
            for (int i = 0; i < inv.getJSONArray("Orders").length(); i++) {
                JSONObject seeded = inv.getJSONArray("Orders").getJSONObject(i);
                JSONObject order = invoice.getJSONArray("Orders").getJSONObject(i);
                order.put("Status", seeded.getString("Status")).put("TrackingNo", seeded.getString("TrackingNo"));
            }
            user.invoices.add(invoice);
        }
        user.invoices.sort((a, b) -> Long.compare(b.optLong("ApprovedDate"), a.optLong("ApprovedDate")));
        for (JSONObject r : each(u.getJSONArray("Returns"))) {
            JSONObject invoice = invoice(user, r.getString("InvoiceNo"));
            JSONArray items = new JSONArray();
            for (JSONObject wanted : each(r.getJSONArray("Items")))
                for (JSONObject item : invoiceItems(invoice))
                    if (item.getString("ItemID").equals(wanted.getString("ItemID")))
                        items.put(new JSONObject(item.toString()).put("Count", wanted.getInt("Count")));
            user.returns.add(newReturn(invoice, items, r.getString("Reason"),
                    started - r.getLong("DaysAgo") * DAY).put("Status", r.getString("Status")));
        }
        for (JSONObject c : each(u.getJSONArray("Contacts"))) {
            JSONObject contact = newContact(subject(c.getString("SubjectID")), invoice(user, c.getString("InvoiceNo")),
                    started - c.getLong("DaysAgo") * DAY);
            for (JSONObject m : each(c.getJSONArray("Messages")))
                addMessage(contact, m.getString("From"), m.getString("Text"), contact.getLong("Created"));
            user.contacts.add(contact);
        }
        return user;
    }

    // ---- small helpers ----

    static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }

    /** An object from key, value pairs; a null value is written as JSON null. */
    static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
        return o;
    }

    static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    String nextId() {
        return Long.toString(++serial);
    }

    String money(double amount) {
        String symbol = settings.optString("CurrencySymbol");
        return amount == Math.rint(amount) ? String.format(Locale.US, "%s%,.0f", symbol, amount)
                : String.format(Locale.US, "%s%,.2f", symbol, amount);
    }

    long now() {
        return System.currentTimeMillis();
    }

    User userByEmail(String email) {
        for (User u : users)
            if (u.email.equalsIgnoreCase(email.trim()) || u.username.equalsIgnoreCase(email.trim()))
                return u;
        return null;
    }

    String template(String key) {
        return templates.optString(key, "");
    }

    // ---- catalogue ----

    boolean isOpen(JSONObject sale) throws JSONException {
        return now() >= sale.getLong("Start") && now() < sale.getLong("End");
    }

    List<JSONObject> productsOf(String saleId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : products.values())
            if (p.getString("SaleID").equals(saleId))
                list.add(p);
        return list;
    }

    static JSONObject sizeById(JSONObject product, String sizeId) throws JSONException {
        for (JSONObject size : each(product.getJSONArray("Sizes")))
            if (size.getString("ID").equalsIgnoreCase(sizeId))
                return size;
        return null;
    }

    static JSONObject sizeByName(JSONObject product, String name) throws JSONException {
        for (JSONObject size : each(product.getJSONArray("Sizes")))
            if (size.getString("Name").equalsIgnoreCase(name))
                return size;
        return null;
    }

    static int stock(JSONObject product) throws JSONException {
        int qty = 0;
        for (JSONObject size : each(product.getJSONArray("Sizes")))
            qty += size.getInt("Qty");
        return qty;
    }

    /** The sale's picture on this server, where the app's sale image URL scheme puts it. */
    static String saleImage(String root, JSONObject sale, String fileKey) throws JSONException {
        return root + "/sales/" + sale.getString("ID") + "/" + sale.getString("ImageID") + "/" + path(sale.getString(fileKey));
    }

    /** A product photo on this server, where the app's brand image URL scheme puts it. */
    static String brandImage(String root, String brandId, String imageId, String file) {
        return root + "/brands/" + brandId + "/" + imageId + "/" + path(file);
    }

    static String path(String file) {
        return file.replace(" ", "%20");
    }

    // ---- addresses ----

    /** The address form's fields; the app builds an address overview from entries 1..n. */
    static JSONArray decoration() throws JSONException {
        return new JSONArray()
                .put(obj("Name", "FullName", "Label", "Name", "Required", false, "MaxLength", 80, "Numeric", false))
                .put(obj("Name", "Street", "Label", "Street", "Required", true, "MaxLength", 80, "Numeric", false))
                .put(obj("Name", "City", "Label", "City", "Required", true, "MaxLength", 40, "Numeric", false))
                .put(obj("Name", "State", "Label", "Province", "Required", true, "MaxLength", 40, "Numeric", false))
                .put(obj("Name", "Postcode", "Label", "Postcode", "Required", true, "MaxLength", 5, "Numeric", true))
                .put(obj("Name", "Phone", "Label", "Mobile phone", "Required", true, "MaxLength", 10, "Numeric", true));
    }

    static JSONObject address(User user, String id) throws JSONException {
        for (JSONObject a : user.addresses)
            if (a.getString("ID").equals(id) && a.getInt("Status") != 0)
                return withFullName(a);
        return null;
    }

    static JSONObject withFullName(JSONObject a) throws JSONException {
        return a.put("FullName", (a.optString("FirstName") + " " + a.optString("LastName")).trim());
    }

    static String overview(JSONObject address) throws JSONException {
        StringBuilder text = new StringBuilder();
        JSONArray fields = decoration();
        for (int i = 1; i < fields.length(); i++) {
            String name = fields.getJSONObject(i).getString("Name");
            if (!name.equals("Phone") && !address.optString(name).isEmpty())
                text.append(text.length() == 0 ? "" : ", ").append(address.getString(name));
        }
        return text.toString();
    }

    // ---- vouchers ----

    JSONObject newVoucher(JSONObject kind) throws JSONException {
        return obj("VoucherID", UUID.randomUUID().toString(), "Key", kind.getString("Key"),
                "Description", kind.getString("Description"), "Amount", kind.optDouble("Amount", 0),
                "Percent", kind.optDouble("Percent", 0), "MinSpend", kind.getDouble("MinSpend"),
                "Expires", started + kind.getLong("Days") * DAY, "IsUsed", false);
    }

    static JSONObject voucher(User user, String id) throws JSONException {
        for (JSONObject v : user.vouchers)
            if (v.getString("VoucherID").equalsIgnoreCase(id))
                return v;
        return null;
    }

    /** Why the voucher can't be used on this sub-total, or null when it can. */
    String voucherProblem(JSONObject v, double subTotal) throws JSONException {
        if (v.getBoolean("IsUsed"))
            return "This voucher has already been used.";
        if (v.getLong("Expires") < now())
            return "This voucher has expired.";
        if (subTotal < v.getDouble("MinSpend"))
            return "This voucher needs an order of " + money(v.getDouble("MinSpend")) + " or more.";
        return null;
    }

    // ---- cart ----

    Line line(User user, String lineId) {
        for (Line l : user.cart.lines)
            if (l.id.equals(lineId))
                return l;
        return null;
    }

    /** How many of this size the cart holds over all its lines. */
    static int inCart(User user, String sizeId) {
        int qty = 0;
        for (Line l : user.cart.lines)
            if (l.sizeId.equalsIgnoreCase(sizeId))
                qty += l.quantity;
        return qty;
    }

    /** Why the cart can't hold `extra` more of this size, or null when it can. */
    String stockProblem(User user, JSONObject product, JSONObject size, int extra) throws JSONException {
        int left = size.getInt("Qty");
        if (left == 0)
            return "Sorry, " + product.getString("Name") + " in size " + size.getString("Name") + " is sold out.";
        if (inCart(user, size.getString("ID")) + extra > left)
            return "Sorry, only " + left + " of " + product.getString("Name") + " in size " + size.getString("Name") + " are left.";
        return null;
    }

    JSONObject option(String code) throws JSONException {
        for (JSONObject o : each(delivery))
            if (o.getString("Code").equalsIgnoreCase(code))
                return o;
        return null;
    }

    JSONObject deliveryPackage(String id) throws JSONException {
        for (JSONObject p : each(packages))
            if (p.getString("ID").equals(id))
                return p;
        return null;
    }

    boolean ourPayOn() {
        return settings.optBoolean("MypayEnabled");
    }

    static boolean packageLeft(User user) throws JSONException {
        return user.deliveryPackage != null && user.deliveryPackage.getInt("RemainingCount") > 0;
    }

    /** What an option costs for this cart after vouchers. */
    double deliveryPrice(User user, Cart cart, String code, double goods) throws JSONException {
        if (cart.lines.isEmpty())
            return 0;
        if (code.equals("OURPAYSELECT")) {
            JSONObject chosen = deliveryPackage(cart.packageId);
            return packageLeft(user) || chosen == null ? 0 : chosen.getDouble("Amount");
        }
        if (code.equals("STANDARD") && goods >= settings.optDouble("FreeDeliveryFrom", Double.MAX_VALUE))
            return 0;
        return option(code).getDouble("Price");
    }

    Totals totals(User user) throws JSONException {
        return totals(user, user.cart);
    }

    Totals totals(User user, Cart cart) throws JSONException {
        Totals t = new Totals();
        for (Line l : cart.lines) {
            t.subTotal += products.get(l.itemId).getDouble("Price") * l.quantity;
            t.count += l.quantity;
        }
        for (String id : cart.voucherIds) {
            JSONObject v = voucher(user, id);
            String problem = voucherProblem(v, t.subTotal);
            double off = problem != null ? 0 : v.getDouble("Amount") + round(t.subTotal * v.getDouble("Percent") / 100);
            off = Math.min(off, t.subTotal - t.discount);
            t.discount += off;
            t.vouchers.put(obj("VoucherID", v.getString("VoucherID"), "Key", v.getString("Key"),
                    "Description", v.getString("Description"), "Discount", off, "IsValid", problem == null,
                    "Problem", problem == null ? "" : problem));
        }
        t.delivery = deliveryPrice(user, cart, cart.option, t.subTotal - t.discount);
        t.total = round(t.subTotal - t.discount + t.delivery);
        return t;
    }

    // ---- instalments (OurPay) ----

    JSONArray plan(double total, long from) throws JSONException {
        int count = settings.optInt("OurPayTransactionCount", 3);
        double part = Math.floor(total / count * 100) / 100;
        JSONArray plan = new JSONArray();
        for (int i = 0; i < count; i++) {
            double amount = i == 0 ? round(total - part * (count - 1)) : part;
            plan.put(obj("Number", i + 1, "Amount", amount,
                    "PlannedDate", date(from + i * settings.optLong("OurPayBillingPeriod", 30) * DAY), "State", i == 0 ? 0 : 1));
        }
        return plan;
    }

    /** Why OurPay can't pay this amount ("" when it can): the app's reason codes. */
    String ourPayReason(double total) {
        if (!ourPayOn())
            return "mypay_disabled";
        if (total < settings.optDouble("OurPayMinAmount") || total > settings.optDouble("OurPayMaxAmount"))
            return "mypay_payment_amount_out_of_range";
        return "";
    }

    JSONObject ourPayTerms(double total) throws JSONException {
        JSONArray plan = plan(total, now());
        return obj("Summary", obj("Description", "Pay in " + plan.length() + " instalments of about "
                        + money(plan.getJSONObject(plan.length() - 1).getDouble("Amount")),
                        "FirstTransactionAmount", plan.getJSONObject(0).getDouble("Amount"),
                        "PlannedTransactionsAmount", total),
                "Payment", obj("PaymentConditions", obj("MinAmountThreshold", settings.optDouble("OurPayMinAmount"),
                                "MaxAmountThreshold", settings.optDouble("OurPayMaxAmount")),
                        "BillingPeriod", settings.optInt("OurPayBillingPeriod"), "TransactionCount", plan.length(),
                        "FirstTransactionAmount", plan.getJSONObject(0).getDouble("Amount"),
                        "BillingAgreement", obj("PlannedTransactions", plan)));
    }

    // ---- payment methods ----

    static JSONObject method(User user, String token) throws JSONException {
        for (JSONObject m : user.methods)
            if (m.getString("Token").equalsIgnoreCase(token))
                return m;
        return null;
    }

    /** The number the app's PaymentResponse carries for a kind of payment. */
    static int paymentKind(String type) {
        String t = type.toLowerCase(Locale.ROOT);
        if (t.contains("paypalcredit")) return 3;
        if (t.contains("paypal")) return 2;
        if (t.contains("visacheckout")) return 4;
        if (t.contains("mypay")) return 5;
        if (t.contains("masterpass")) return 6;
        return 1;
    }

    // ---- orders ----

    /** Turns a cart into an invoice with one order per sale; the caller files it. */
    JSONObject newInvoice(User user, Cart cart, JSONObject method, long when, String invoiceNo) throws JSONException {
        Map<String, JSONObject> orders = new LinkedHashMap<>();
        for (Line l : cart.lines) {
            JSONObject p = products.get(l.itemId);
            JSONObject sale = sales.get(l.saleId);
            JSONObject order = orders.get(l.saleId);
            if (order == null) {
                order = obj("OrderID", nextId(), "SaleID", l.saleId, "SaleName", sale.getString("Name"),
                        "Status", "Processing", "TrackingNo", "", "Items", new JSONArray());
                orders.put(l.saleId, order);
            }
            JSONObject size = sizeById(p, l.sizeId);
            order.getJSONArray("Items").put(obj("OrderItemID", l.id, "ItemID", l.itemId, "SaleID", l.saleId,
                    "Name", p.getString("Name"), "Brand", p.getString("Brand"), "BrandID", p.getString("BrandID"),
                    "ImageID", p.getJSONArray("Images").getJSONObject(0).getString("ID"),
                    "File", p.getJSONArray("Images").getJSONObject(0).getString("File"),
                    "SizeID", l.sizeId, "SizeName", size.getString("Name"), "Quantity", l.quantity,
                    "Price", p.getDouble("Price"), "Total", round(p.getDouble("Price") * l.quantity),
                    "Personalisation", l.personalisation));
        }
        JSONObject address = address(user, cart.addressId);
        Totals t = totals(user, cart);
        return obj("InvoiceNo", invoiceNo, "PaymentReferenceNo", "PR-" + invoiceNo,
                "ApprovedDate", when, "PaymentType", method.getString("PaymentType"),
                "PaymentDescription", method.getString("Description"),
                "DeliveryAddress", address == null ? JSONObject.NULL : new JSONObject(address.toString()),
                "DeliveryOption", option(cart.option).getString("Name"), "Orders", new JSONArray(orders.values()),
                "SubTotal", round(t.subTotal), "Discount", round(t.discount), "Delivery", t.delivery, "Total", t.total);
    }

    /** Files the user's cart as a paid order: stock, vouchers and delivery package follow. */
    JSONObject placeOrder(User user, JSONObject method) throws JSONException {
        JSONObject invoice = newInvoice(user, user.cart, method, now(), nextId());
        for (Line l : user.cart.lines) {
            JSONObject size = sizeById(products.get(l.itemId), l.sizeId);
            size.put("Qty", size.getInt("Qty") - l.quantity);
        }
        for (String id : user.cart.voucherIds)
            voucher(user, id).put("IsUsed", true);
        if (user.cart.option.equals("OURPAYSELECT")) {
            if (!packageLeft(user)) {
                JSONObject p = deliveryPackage(user.cart.packageId);
                user.deliveryPackage = obj("DeliveryServicePackageDetailID", p.getString("ID"), "Name", p.getString("Name"),
                        "Amount", p.getDouble("Amount"), "Purchased", true, "CurrentCount", 0, "RemainingCount", p.getInt("Count"));
            }
            user.deliveryPackage.put("CurrentCount", user.deliveryPackage.getInt("CurrentCount") + 1)
                    .put("RemainingCount", user.deliveryPackage.getInt("RemainingCount") - 1);
        }
        user.invoices.add(0, invoice);
        user.cart.lines.clear();
        user.cart.voucherIds.clear();
        user.cart.packageId = "";
        return invoice;
    }

    static JSONObject invoice(User user, String invoiceNo) throws JSONException {
        for (JSONObject inv : user.invoices)
            if (inv.getString("InvoiceNo").equalsIgnoreCase(invoiceNo.trim()))
                return inv;
        return null;
    }

    static List<JSONObject> invoiceItems(JSONObject invoice) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject order : each(invoice.getJSONArray("Orders")))
            items.addAll(each(order.getJSONArray("Items")));
        return items;
    }

    /** Of one invoice line, how many are not yet in a return. */
    static int returnable(User user, JSONObject item) throws JSONException {
        int left = item.getInt("Quantity");
        for (JSONObject r : user.returns)
            for (JSONObject returned : each(r.getJSONArray("Items")))
                if (returned.getString("OrderItemID").equals(item.getString("OrderItemID")))
                    left -= returned.getInt("Count");
        return left;
    }

    JSONObject newReturn(JSONObject invoice, JSONArray items, String reason, long when) throws JSONException {
        String id = nextId();
        return obj("ID", id, "ReturnNo", "R" + id, "InvoiceNo", invoice.getString("InvoiceNo"),
                "Description", "Return R" + id + " of invoice " + invoice.getString("InvoiceNo"),
                "Status", "Pending", "Reason", reason, "Created", when, "Items", items);
    }

    // ---- enquiries ----

    JSONObject subject(String id) throws JSONException {
        for (JSONObject s : each(contactSubjects))
            if (s.getString("ID").equals(id))
                return s;
        return null;
    }

    JSONObject newContact(JSONObject subject, JSONObject invoice, long when) throws JSONException {
        String saleName = "";
        if (invoice != null)
            saleName = invoice.getJSONArray("Orders").getJSONObject(0).getString("SaleName");
        return obj("ContactNo", nextId(), "Subject", subject.getString("Name"), "SubjectID", subject.getString("ID"),
                "InvoiceNo", invoice == null ? "" : invoice.getString("InvoiceNo"), "SaleName", saleName,
                "Status", "Open", "Created", when, "Messages", new JSONArray());
    }

    static void addMessage(JSONObject contact, String from, String text, long when) throws JSONException {
        contact.getJSONArray("Messages").put(obj("From", from, "Text", text, "Date", date(when)));
        contact.put("Status", from.equals("Support") ? "Answered" : "Open").put("Updated", when);
    }
}
