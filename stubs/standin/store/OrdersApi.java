// Stand-in for the store's server: my orders (list, details, tracking) and returns (invoices
// that can be returned, their items, create, list, details, delete).
package standin.store;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the signed-in member's invoices as order lists and order details, and lets the member
 * return items, with every handler reading c.user()'s invoices and answering through c.ok, c.list
 * or c.fail. An item can be returned only while its invoice's ApprovedDate is within the
 * ReturnDays setting (30 by default), the item has no personalisation, and Store.returnable leaves
 * some of it. returnProblem applies these rules both to the list of returnable invoices and to
 * createReturn, so the two always agree. A new return goes to the front of the member's returns,
 * and only a Pending one can be deleted.
 */
final class OrdersApi {
    private OrdersApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.member("GetOrderList", OrdersApi::orderList);
        routes.member("GetPaymentsList", OrdersApi::orderList);
        routes.member("GetOrderDetails", OrdersApi::orderDetails);
        routes.member("GetOrderPaymentDetails", OrdersApi::paymentDetails);
        routes.member("GetReturnOrders", OrdersApi::returnOrders);
        routes.member("GetReturnOrderDetail", OrdersApi::returnOrderDetail);
        routes.member("CreateReturn", OrdersApi::createReturn);
        routes.member("GetReturns", OrdersApi::returns);
        routes.member("GetReturnDetails", c -> {
            JSONObject r = findReturn(c);
            return r == null ? c.fail("There is no return " + c.str("returnID") + ".") : c.ok(returnValue(c, r));
        });
        routes.member("ReturnDelete", OrdersApi::deleteReturn);
    }

    private static String trackingUrl(Call c, JSONObject order) throws JSONException {
        return order.getString("TrackingNo").isEmpty() ? "" : c.root + "/track/" + order.getString("TrackingNo");
    }

    private static JSONObject total(Call c, JSONObject invoice) throws JSONException {
        return Store.obj("SubTotal", invoice.getDouble("SubTotal"), "Discount", invoice.getDouble("Discount"),
                "Delivery", invoice.getDouble("Delivery"), "Total", invoice.getDouble("Total"),
                "TotalText", c.store.money(invoice.getDouble("Total")));
    }

    private static JSONObject itemRow(Call c, JSONObject item) throws JSONException {
        return new JSONObject(item.toString()).put("PriceText", c.store.money(item.getDouble("Price")))
                .put("ImageUrl", Store.brandImage(c.root, item.getString("BrandID"), item.getString("ImageID"), item.getString("File")));
    }

    private static String addressText(JSONObject invoice) throws JSONException {
        JSONObject address = invoice.optJSONObject("DeliveryAddress");
        return address == null ? "" : address.optString("FullName") + ", " + Store.overview(address);
    }

    /** List [{PaymentReferenceNo, InvoiceNo, Total {..}, Orders [{OrderID, InvoiceNo, Description, Status, TrackingUrl, ...}]}], newest first. */
    static JSONObject orderList(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject invoice : c.user().invoices) {
            JSONArray orders = new JSONArray();
            for (JSONObject order : Store.each(invoice.getJSONArray("Orders"))) {
                int count = 0;
                for (JSONObject item : Store.each(order.getJSONArray("Items")))
                    count += item.getInt("Quantity");
                orders.put(Store.obj("OrderID", order.getString("OrderID"), "InvoiceNo", invoice.getString("InvoiceNo"),
                        "Description", order.getString("SaleName"), "SaleName", order.getString("SaleName"),
                        "SaleID", order.getString("SaleID"), "ApprovedDate", Store.date(invoice.getLong("ApprovedDate")),
                        "Status", order.getString("Status"), "ItemsCount", count, "TrackingNo", order.getString("TrackingNo"),
                        "TrackingUrl", trackingUrl(c, order),
                        "ImageUrl", Store.saleImage(c.root, c.store.sales.get(order.getString("SaleID")), "File")));
            }
            list.put(Store.obj("PaymentReferenceNo", invoice.getString("PaymentReferenceNo"), "InvoiceNo", invoice.getString("InvoiceNo"),
                    "ApprovedDate", Store.date(invoice.getLong("ApprovedDate")), "PaymentDescription", invoice.getString("PaymentDescription"),
                    "Total", total(c, invoice), "Orders", orders));
        }
        return c.list(list);
    }

    private static JSONObject findInvoice(Call c) throws JSONException {
        return Store.invoice(c.user(), c.str("invoiceNo"));
    }

    /** orderID -> its invoice: Value {ApprovedDate, Total {..}, Orders [{Description, DeliveryAddress, Items}], Labels, TrackingUrl (of that order), ...}. */
    static JSONObject orderDetails(Call c) throws JSONException {
        JSONObject invoice = null;
        for (JSONObject inv : c.user().invoices)
            for (JSONObject order : Store.each(inv.getJSONArray("Orders")))
                if (order.getString("OrderID").equals(c.str("orderID")))
                    invoice = inv;
        if (invoice == null)
            return c.fail("There is no order " + c.str("orderID") + ".");
        JSONArray orders = new JSONArray();
        String tracking = "";
        for (JSONObject order : Store.each(invoice.getJSONArray("Orders"))) {
            JSONArray items = new JSONArray();
            for (JSONObject item : Store.each(order.getJSONArray("Items")))
                items.put(itemRow(c, item).put("Status", order.getString("Status")).put("TrackingUrl", trackingUrl(c, order)));
            if (order.getString("OrderID").equals(c.str("orderID")))
                tracking = trackingUrl(c, order);
            orders.put(Store.obj("OrderID", order.getString("OrderID"), "Description", order.getString("SaleName"),
                    "SaleName", order.getString("SaleName"), "Status", order.getString("Status"),
                    "TrackingNo", order.getString("TrackingNo"), "TrackingUrl", trackingUrl(c, order),
                    "DeliveryAddress", addressText(invoice), "Items", items));
        }
        return c.ok(Store.obj("InvoiceNo", invoice.getString("InvoiceNo"), "PaymentReferenceNo", invoice.getString("PaymentReferenceNo"),
                "ApprovedDate", Store.date(invoice.getLong("ApprovedDate")), "Total", total(c, invoice),
                "Labels", Store.obj("SubTotal", "Subtotal", "Discount", "Discount", "Delivery", "Delivery", "Total", "Total"),
                "DeliveryAddress", addressText(invoice), "DeliveryOption", invoice.getString("DeliveryOption"),
                "PaymentDescription", invoice.getString("PaymentDescription"), "TrackingUrl", tracking, "Orders", orders));
    }

    /** invoiceNo -> Value {InvoiceNo, DeliveryAddress, Items, Total (a number), payment details}. */
    static JSONObject paymentDetails(Call c) throws JSONException {
        JSONObject invoice = findInvoice(c);
        if (invoice == null)
            return c.fail("There is no order with invoice number " + c.str("invoiceNo") + ".");
        JSONArray items = new JSONArray();
        for (JSONObject item : Store.invoiceItems(invoice))
            items.put(itemRow(c, item));
        return c.ok(Store.obj("InvoiceNo", invoice.getString("InvoiceNo"), "PaymentReferenceNo", invoice.getString("PaymentReferenceNo"),
                "ApprovedDate", Store.date(invoice.getLong("ApprovedDate")), "DeliveryAddress", addressText(invoice),
                "DeliveryOption", invoice.getString("DeliveryOption"), "Items", items, "SubTotal", invoice.getDouble("SubTotal"),
                "Discount", invoice.getDouble("Discount"), "Delivery", invoice.getDouble("Delivery"), "Total", invoice.getDouble("Total"),
                "PaymentType", invoice.getString("PaymentType"), "PaymentDescription", invoice.getString("PaymentDescription"),
                "PlannedTransactions", invoice.optJSONArray("PlannedTransactions")));
    }

    // ---- returns ----

    /** Why nothing of this invoice can be returned, or null. */
    private static String returnProblem(Call c, JSONObject invoice) throws JSONException {
        if (invoice == null)
            return "There is no order with invoice number " + c.str("invoiceNo") + ".";
        if (invoice.getLong("ApprovedDate") < c.store.now() - c.store.settings.optLong("ReturnDays", 30) * Store.DAY)
            return "Invoice " + invoice.getString("InvoiceNo") + " is older than " + c.store.settings.optLong("ReturnDays", 30) + " days.";
        for (JSONObject item : Store.invoiceItems(invoice))
            if (returnableNow(c.user(), item) > 0)
                return null;
        return "Nothing on invoice " + invoice.getString("InvoiceNo") + " can be returned.";
    }

    /** Personalised items can't be returned; of the others, what no return holds yet. */
    private static int returnableNow(Store.User user, JSONObject item) throws JSONException {
        return item.getJSONArray("Personalisation").length() > 0 ? 0 : Store.returnable(user, item);
    }

    /** List [{InvoiceNo, Description, ApprovedDate}] of the invoices with something to return. */
    static JSONObject returnOrders(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject invoice : c.user().invoices)
            if (returnProblem(c, invoice) == null) {
                StringBuilder sales = new StringBuilder();
                for (JSONObject order : Store.each(invoice.getJSONArray("Orders")))
                    sales.append(sales.length() == 0 ? "" : ", ").append(order.getString("SaleName"));
                list.put(Store.obj("InvoiceNo", invoice.getString("InvoiceNo"), "Description", "Invoice " + invoice.getString("InvoiceNo") + " (" + sales + ")",
                        "ApprovedDate", Store.date(invoice.getLong("ApprovedDate"))));
            }
        return c.list(list);
    }

    /** invoiceNo -> List [{ID, Name, SizeName, Count (how many can go back), ...}]. */
    static JSONObject returnOrderDetail(Call c) throws JSONException {
        JSONObject invoice = findInvoice(c);
        String problem = returnProblem(c, invoice);
        if (problem != null)
            return c.fail(problem);
        JSONArray list = new JSONArray();
        for (JSONObject item : Store.invoiceItems(invoice))
            if (returnableNow(c.user(), item) > 0)
                list.put(itemRow(c, item).put("ID", item.getString("OrderItemID")).put("Count", returnableNow(c.user(), item)));
        return c.list(list);
    }

    /** invoiceNo, items [{ID (an order item), Count}], reason -> Value = the new return. */
    static JSONObject createReturn(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject invoice = findInvoice(c);
        String problem = returnProblem(c, invoice);
        if (problem != null)
            return c.fail(problem);
        JSONArray items = new JSONArray();
        for (JSONObject wanted : Store.each(c.array("items"))) {
            JSONObject item = null;
            for (JSONObject i : Store.invoiceItems(invoice))
                if (i.getString("OrderItemID").equals(wanted.optString("ID")))
                    item = i;
            if (item == null)
                return c.fail("Item " + wanted.optString("ID") + " is not on invoice " + invoice.getString("InvoiceNo") + ".");
            int count = wanted.optInt("Count"), left = returnableNow(u, item);
            if (count < 1 || count > left)
                return c.fail("Between 1 and " + left + " of " + item.getString("Name") + " can be returned.");
            items.put(new JSONObject(item.toString()).put("Count", count));
        }
        if (items.length() == 0)
            return c.fail("Please choose at least one item to return.");
        JSONObject created = c.store.newReturn(invoice, items, c.str("reason").trim(), c.store.now());
        u.returns.add(0, created);
        return c.ok(returnValue(c, created));
    }

    private static JSONObject findReturn(Call c) throws JSONException {
        for (JSONObject r : c.user().returns)
            if (r.getString("ID").equals(c.str("returnID")))
                return r;
        return null;
    }

    private static JSONObject returnValue(Call c, JSONObject r) throws JSONException {
        JSONArray items = new JSONArray();
        int count = 0;
        double total = 0;
        for (JSONObject item : Store.each(r.getJSONArray("Items"))) {
            items.put(itemRow(c, item));
            count += item.getInt("Count");
            total += item.getDouble("Price") * item.getInt("Count");
        }
        return new JSONObject(r.toString()).put("Items", items).put("ItemsCount", count).put("Total", Store.round(total))
                .put("CreatedDate", Store.date(r.getLong("Created"))).put("CanDelete", r.getString("Status").equals("Pending"));
    }

    /** List [{ID, Description, Status, ...}], newest first. */
    static JSONObject returns(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject r : c.user().returns)
            list.put(returnValue(c, r));
        return c.list(list);
    }

    /** returnID: a return still pending is withdrawn. */
    static JSONObject deleteReturn(Call c) throws JSONException {
        JSONObject r = findReturn(c);
        if (r == null)
            return c.fail("There is no return " + c.str("returnID") + ".");
        if (!r.getString("Status").equals("Pending"))
            return c.fail("Return " + r.getString("ReturnNo") + " is already " + r.getString("Status").toLowerCase(Locale.ROOT) + " and can't be deleted.");
        c.user().returns.remove(r);
        return c.ok(Store.obj("ID", r.getString("ID")));
    }
}
