// Stand-in for the store's server: the cart (items with size, quantity and personalisation within
// stock, vouchers, delivery address, delivery option and package, totals) and the user's vouchers.
package standin.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CartApi {
    private CartApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.member("GetCurrentOrder", c -> c.ok(summary(c, c.user())));
        routes.member("AddItemToCart", CartApi::addItem);
        routes.member("IncreaseOrderItem", c -> changeQuantity(c, 1));
        routes.member("DecreaseOrderItem", c -> changeQuantity(c, -1));
        routes.member("ClearOrder", CartApi::clear);
        routes.member("AddVoucherByKey", CartApi::addVoucher);
        routes.member("GetUserVouchers", CartApi::vouchers);
        routes.member("ApplyVouchers", CartApi::applyVouchers);
        routes.member("ClearVouchers", c -> {
            c.user().cart.voucherIds.clear();
            return c.ok(summary(c, c.user()));
        });
        routes.member("ApplyDeliveryAddress", CartApi::applyAddress);
        routes.member("SetDeliveryOption", CartApi::setDeliveryOption);
        routes.open("GetDeliveryServicePackageDetails", CartApi::packages);
    }

    /** The cart as the app's CheckoutSummaryResponse reads it. */
    static JSONObject summary(Call c, Store.User u) throws JSONException {
        Store store = c.store;
        Store.Cart cart = u.cart;
        Store.Totals t = store.totals(u);
        JSONArray items = new JSONArray();
        for (Store.Line l : cart.lines) {
            JSONObject p = store.products.get(l.itemId);
            JSONObject size = Store.sizeById(p, l.sizeId);
            items.put(CatalogApi.item(c, p, items.length()).put("ID", l.id).put("OrderItemID", l.id).put("ItemID", l.itemId)
                    .put("SaleName", store.sales.get(l.saleId).getString("Name")).put("SizeID", l.sizeId)
                    .put("SizeName", size.getString("Name")).put("Quantity", l.quantity).put("Available", size.getInt("Qty"))
                    .put("Total", Store.round(p.getDouble("Price") * l.quantity)).put("Personalisation", l.personalisation));
        }
        JSONArray options = new JSONArray();
        for (JSONObject o : Store.each(store.delivery)) {
            String code = o.getString("Code");
            if (code.equals("OURPAYSELECT") && !store.ourPayOn())
                continue;
            options.put(Store.obj("DeliveryOptions", new JSONArray().put(code), "PostServiceId", o.getString("PostServiceId"),
                    "Price", store.deliveryPrice(u, cart, code, t.subTotal - t.discount), "Selected", code.equals(cart.option),
                    "Name", o.getString("Name"), "Description", o.getString("Description")));
        }
        // Always one (the delivery screens read it): the package bought, else the one chosen, else the first offered.
        JSONObject deliveryPackage = null;
        JSONObject chosen = store.deliveryPackage(cart.packageId.isEmpty() ? store.packages.getJSONObject(0).getString("ID") : cart.packageId);
        if (u.deliveryPackage != null)
            deliveryPackage = new JSONObject(u.deliveryPackage.toString());
        else
            deliveryPackage = Store.obj("DeliveryServicePackageDetailID", chosen.getString("ID"), "Name", chosen.getString("Name"),
                    "Amount", chosen.getDouble("Amount"), "Purchased", false, "CurrentCount", 0, "RemainingCount", chosen.getInt("Count"));
        String reason = store.ourPayReason(t.total);
        JSONObject ourPay = store.ourPayTerms(t.total).put("ReasonCode", reason)
                .put("Settings", Store.obj("IsOurPayEnabled", reason.isEmpty(), "TermsAndConditions", store.settings.optInt("OurPayTransactionCount")));
        JSONObject address = Store.address(u, cart.addressId);
        return Store.obj("Items", items, "ItemsCount", t.count, "IsEmpty", cart.lines.isEmpty(),
                "Summary", Store.obj("SubTotal", Store.round(t.subTotal), "Discount", Store.round(t.discount), "Delivery", t.delivery,
                        "Total", t.total, "TotalText", store.money(t.total)),
                "ThreeDSecureRequired", store.settings.optBoolean("ThreeDSecureRequired"),
                "DeliveryAddress", address == null ? null : new JSONObject(address.toString()),
                "DecorationInfoList", Store.decoration(), "Vouchers", t.vouchers, "DeliveryOptions", options,
                "DeliveryServicePackageDetail", deliveryPackage,
                "IsOurPayRequired", cart.option.equals("OURPAYSELECT") && !Store.packageLeft(u), "OurPay", ourPay,
                "PhoneVerification", Store.obj("IsRequired", store.ourPayOn() && c.session.verifiedPhone == null,
                        "Fields", Store.obj("PhoneNumberFormat", Store.obj("Regexp", "^0?[0-9]{8,9}$", "MaxLength", 10),
                                "VerificationCodeFormat", Store.obj("Regexp", "^[0-9]{4}$", "MaxLength", 4))));
    }

    /**
     * The personalisation the item's schema asks for, from [{key, value}]; null (with the reason in
     * problem[0]) when a required key is missing or a value breaks the schema.
     */
    private static JSONArray personalisation(JSONObject schema, JSONArray given, String[] problem) throws JSONException {
        JSONArray chosen = new JSONArray();
        if (schema == null)
            return chosen;
        JSONObject properties = schema.getJSONObject("properties");
        for (JSONObject g : Store.each(given))
            if (!properties.has(g.optString("key"))) {
                problem[0] = "This item has no option " + g.optString("key") + ".";
                return null;
            }
        String required = schema.getJSONArray("required").toString();
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject property = properties.getJSONObject(key);
            String value = "";
            for (JSONObject g : Store.each(given))
                if (g.optString("key").equals(key))
                    value = g.optString("value").trim();
            String title = property.optString("title", key);
            if (value.isEmpty()) {
                if (required.contains("\"" + key + "\"")) {
                    problem[0] = "Please fill in " + title + ".";
                    return null;
                }
                continue;
            }
            boolean listed = !property.has("enum_elements");
            for (int i = 0; !listed && i < property.getJSONArray("enum_elements").length(); i++)
                listed = property.getJSONArray("enum_elements").getJSONObject(i).getString("value").equals(value);
            if (!listed || property.has("maxLength") && value.length() > property.getInt("maxLength")
                    || property.has("pattern") && !value.matches(property.getString("pattern"))) {
                problem[0] = title + ": \"" + value + "\" can't be used.";
                return null;
            }
            chosen.put(Store.obj("key", key, "value", value, "title", title));
        }
        return chosen;
    }

    /** saleID, itemID, sizeID, quantity, customizableItemDetails [{key, value}] -> Value {OrderItemID, ItemsCount}. */
    static JSONObject addItem(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject sale = c.store.sales.get(c.str("saleID"));
        if (sale == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        if (!c.store.isOpen(sale))
            return c.fail("This sale has closed.");
        JSONObject p = c.store.products.get(c.str("itemID"));
        if (p == null || !p.getString("SaleID").equals(sale.getString("ID")))
            return c.fail("This item is not in the sale.");
        JSONObject size = Store.sizeById(p, c.str("sizeID"));
        if (size == null)
            return c.fail("Please choose a size.");
        int quantity = c.number("quantity", 1);
        if (quantity < 1)
            return c.fail("The quantity must be at least 1.");
        String problem = c.store.stockProblem(u, p, size, quantity);
        if (problem != null)
            return c.fail(problem);
        String[] why = new String[1];
        JSONArray chosen = personalisation(p.optJSONObject("Personalisation"), c.array("customizableItemDetails"), why);
        if (chosen == null)
            return c.fail(why[0]);
        Store.Line line = null;
        for (Store.Line l : u.cart.lines)
            if (l.sizeId.equals(size.getString("ID")) && l.personalisation.toString().equals(chosen.toString()))
                line = l;
        if (line == null) {
            line = new Store.Line();
            line.id = c.store.nextId();
            line.itemId = p.getString("ID");
            line.saleId = sale.getString("ID");
            line.sizeId = size.getString("ID");
            line.personalisation = chosen;
            u.cart.lines.add(line);
        }
        line.quantity += quantity;
        return c.ok(Store.obj("OrderItemID", line.id, "ItemsCount", c.store.totals(u).count));
    }

    /** orderItemID (a cart item's ID): one more within stock, or one less (the last one leaves the cart). */
    static JSONObject changeQuantity(Call c, int step) throws JSONException {
        Store.User u = c.user();
        Store.Line line = c.store.line(u, c.str("orderItemID"));
        if (line == null)
            return c.fail("This item is no longer in your cart.");
        JSONObject p = c.store.products.get(line.itemId);
        String problem = step > 0 ? c.store.stockProblem(u, p, Store.sizeById(p, line.sizeId), step) : null;
        if (problem != null)
            return c.fail(problem);
        line.quantity += step;
        if (line.quantity <= 0)
            u.cart.lines.remove(line);
        return c.ok(summary(c, u));
    }

    static JSONObject clear(Call c) throws JSONException {
        Store.Cart cart = c.user().cart;
        cart.lines.clear();
        cart.voucherIds.clear();
        cart.packageId = "";
        return c.ok(summary(c, c.user()));
    }

    /** voucherKey -> the voucher joins the user's vouchers; Value {VoucherID, Key, Description, ...}. */
    static JSONObject addVoucher(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject kind = c.store.voucherKinds.get(c.str("voucherKey").trim().toUpperCase(Locale.ROOT));
        if (kind == null)
            return c.fail("This voucher code is not valid.");
        for (JSONObject v : u.vouchers)
            if (v.getString("Key").equals(kind.getString("Key"))) {
                if (v.getBoolean("IsUsed"))
                    return c.fail("This voucher has already been used.");
                return c.ok(v);
            }
        JSONObject voucher = c.store.newVoucher(kind);
        if (voucher.getLong("Expires") < c.store.now())
            return c.fail("This voucher has expired.");
        u.vouchers.add(voucher);
        return c.ok(voucher);
    }

    static JSONObject vouchers(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject v : c.user().vouchers)
            list.put(new JSONObject(v.toString()).put("ID", v.getString("VoucherID"))
                    .put("ExpiryDate", Store.date(v.getLong("Expires"))).put("IsExpired", v.getLong("Expires") < c.store.now())
                    .put("IsApplied", c.user().cart.voucherIds.contains(v.getString("VoucherID"))));
        return c.list(list);
    }

    /** voucherIDs [ids] -> exactly these vouchers apply to the cart; the cart's summary. */
    static JSONObject applyVouchers(Call c) throws JSONException {
        Store.User u = c.user();
        JSONArray ids = c.array("voucherIDs");
        List<String> apply = new ArrayList<>();
        double subTotal = c.store.totals(u).subTotal;
        for (int i = 0; i < ids.length(); i++) {
            JSONObject v = Store.voucher(u, ids.getString(i));
            if (v == null)
                return c.fail("This voucher is not yours.");
            String problem = c.store.voucherProblem(v, subTotal);
            if (problem != null)
                return c.fail(problem);
            if (!apply.contains(v.getString("VoucherID")))
                apply.add(v.getString("VoucherID"));
        }
        u.cart.voucherIds.clear();
        u.cart.voucherIds.addAll(apply);
        return c.ok(summary(c, u));
    }

    /** addressID -> the cart is delivered there. */
    static JSONObject applyAddress(Call c) throws JSONException {
        Store.User u = c.user();
        if (Store.address(u, c.str("addressID")) == null)
            return c.fail("This address is not in your address book.");
        u.cart.addressId = c.str("addressID");
        return c.ok(summary(c, u));
    }

    /** optionParameters {deliveryAddressID, type, deliveryoption (JSON text with DeliveryOptions [code], AgreedWithTerms), servicepackagedetailid}. */
    static JSONObject setDeliveryOption(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject parameters = c.object("optionParameters");
        JSONObject option = null;
        try {
            option = parameters == null ? null : new JSONObject(parameters.optString("deliveryoption"));
        } catch (JSONException e) {
            // reported below
        }
        if (option == null || option.optJSONArray("DeliveryOptions") == null)
            return c.fail("Please choose a delivery option.");
        String code = option.getJSONArray("DeliveryOptions").optString(0).toUpperCase(Locale.ROOT);
        if (c.store.option(code) == null || code.equals("OURPAYSELECT") && !c.store.ourPayOn())
            return c.fail("This delivery option is not available.");
        String addressId = parameters.optString("deliveryAddressID");
        if (!addressId.isEmpty() && Store.address(u, addressId) == null)
            return c.fail("This address is not in your address book.");
        String packageId = "";
        if (code.equals("OURPAYSELECT") && !Store.packageLeft(u)) {
            packageId = parameters.optString("servicepackagedetailid");
            if (c.store.deliveryPackage(packageId) == null)
                return c.fail("Please choose a delivery package.");
            if (!option.optBoolean("AgreedWithTerms"))
                return c.fail("Please accept the OurPay Select terms.");
        }
        if (!addressId.isEmpty())
            u.cart.addressId = addressId;
        u.cart.option = code;
        u.cart.packageId = packageId;
        return c.ok(summary(c, u));
    }

    /** Value = the OurPay Select packages [{ID, Name, Amount, Count}]. */
    static JSONObject packages(Call c) throws JSONException {
        return c.ok(c.store.ourPayOn() ? new JSONArray(c.store.packages.toString()) : new JSONArray());
    }
}
