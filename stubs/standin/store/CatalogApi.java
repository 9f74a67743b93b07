// Stand-in for the store's server: the catalogue (shop categories, sales, a sale's categories and
// items, item details, sale info), share links and the browsing logs (EnteredSale, UserSearchPerformed).
package standin.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CatalogApi {
    private CatalogApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.open("GetPublicSalesCategories", CatalogApi::shopCategories);
        routes.open("GetPublicSalesBanners", CatalogApi::salesList);
        routes.open("GetPublicSaleItems", CatalogApi::saleItems);
        routes.member("GetSaleItems", CatalogApi::saleItems);
        routes.open("GetPublicSaleCategories", CatalogApi::saleCategories);
        routes.member("GetSaleCategories", CatalogApi::saleCategories);
        routes.open("GetPublicItemDetails", CatalogApi::itemDetails);
        routes.member("GetItemDetails", CatalogApi::itemDetails);
        routes.open("GetPublicSaleDetails", CatalogApi::saleDetails);
        routes.member("GetSaleDetails", CatalogApi::saleDetails);
        routes.open("GetSaleShareLink", CatalogApi::shareLink);
        routes.open("GetProductShareLink", CatalogApi::shareLink);
        routes.open("EnteredSale", CatalogApi::enteredSale);
        routes.open("UserSearchPerformed", CatalogApi::searchPerformed);
    }

    /**
     * Sales a list shows: started, not closed longer ago than the ListClosedSalesDays setting, and
     * run in the countryID asked for (a sale's Countries, else the SaleCountryID setting's country).
     */
    private static List<JSONObject> listedSales(Call c) throws JSONException {
        long closedSince = c.store.now() - (long) (c.store.settings.optDouble("ListClosedSalesDays", 0) * Store.DAY);
        String country = c.str("countryID");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject sale : c.store.sales.values())
            if (sale.getLong("Start") <= c.store.now() && sale.getLong("End") > closedSince
                    && (country.isEmpty() || runsIn(c, sale, country)))
                list.add(sale);
        list.sort((a, b) -> Integer.compare(a.optInt("Order"), b.optInt("Order")));
        return list;
    }

    private static boolean runsIn(Call c, JSONObject sale, String country) {
        JSONArray countries = sale.optJSONArray("Countries");
        if (countries == null)
            return country.equalsIgnoreCase(c.store.settings.optString("SaleCountryID"));
        return countries.toString().toUpperCase(Locale.ROOT).contains("\"" + country.toUpperCase(Locale.ROOT) + "\"");
    }

    static JSONObject sale(Call c, JSONObject sale) throws JSONException {
        List<JSONObject> items = c.store.productsOf(sale.getString("ID"));
        int discount = 0;
        for (JSONObject p : items)
            discount = Math.max(discount, (int) Math.round(100 * (1 - p.getDouble("Price") / p.getDouble("Rrp"))));
        return Store.obj("ID", sale.getString("ID"), "Name", c.name(sale), "Description", sale.getString("Description"),
                "BrandID", sale.getString("BrandID"), "ImageID", sale.getString("ImageID"), "File", sale.getString("File"),
                "ImageUrl", Store.saleImage(c.root, sale, "File"), "StartDate", Store.date(sale.getLong("Start")),
                "EndDate", Store.date(sale.getLong("End")), "IsOpen", c.store.isOpen(sale), "Order", sale.optInt("Order"),
                "CategoryIDs", sale.getJSONArray("ShopCategories"), "ItemsCount", items.size(),
                "DiscountLabel", "Up to " + discount + "% off");
    }

    /** getSales "true" adds each category's Sales; categoryID keeps one category. List [{ID, Order, Name, Url}]. */
    static JSONObject shopCategories(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject category : Store.each(c.store.shopCategories)) {
            if (!c.str("categoryID").isEmpty() && !c.str("categoryID").equals(category.getString("ID")))
                continue;
            JSONObject row = new JSONObject(category.toString()).put("Name", c.name(category));
            row.remove("Names");
            if (c.flag("getSales")) {
                JSONArray sales = new JSONArray();
                for (JSONObject sale : listedSales(c))
                    if (sale.getJSONArray("ShopCategories").toString().contains("\"" + category.getString("ID") + "\""))
                        sales.put(sale(c, sale));
                row.put("Sales", sales);
            }
            list.put(row);
        }
        return c.list(list);
    }

    /** The sales on show (categoryID narrows them to one shop category). */
    static JSONObject salesList(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject sale : listedSales(c))
            if (c.str("categoryID").isEmpty()
                    || sale.getJSONArray("ShopCategories").toString().contains("\"" + c.str("categoryID") + "\""))
                list.put(sale(c, sale));
        return c.list(list);
    }

    private static JSONObject findSale(Call c) {
        return c.store.sales.get(c.str("saleID"));
    }

    static JSONArray sizes(JSONObject product) throws JSONException {
        JSONArray sizes = new JSONArray();
        int index = 0;
        for (JSONObject size : Store.each(product.getJSONArray("Sizes")))
            sizes.put(Store.obj("ID", size.getString("ID"), "Name", size.getString("Name"), "Qty", size.getInt("Qty"), "Index", index++));
        return sizes;
    }

    /** The name of the product's category in its sale. */
    private static String categoryName(Call c, JSONObject p) throws JSONException {
        for (JSONObject category : Store.each(c.store.sales.get(p.getString("SaleID")).getJSONArray("Categories")))
            if (category.getString("ID").equals(p.getString("CategoryID")))
                return category.getString("Name");
        return "";
    }

    /** One product as a sale's list shows it. */
    static JSONObject item(Call c, JSONObject p, int position) throws JSONException {
        JSONObject image = p.getJSONArray("Images").getJSONObject(0);
        int stock = Store.stock(p);
        return Store.obj("ID", p.getString("ID"), "SaleID", p.getString("SaleID"), "Name", p.getString("Name"),
                "Brand", p.getString("Brand"), "BrandID", p.getString("BrandID"), "CategoryID", p.getString("CategoryID"),
                "CategoryName", categoryName(c, p), "SubCategoryID", p.getString("SubCategoryID"), "Price", p.getDouble("Price"), "Rrp", p.getDouble("Rrp"),
                "PriceLabel", c.store.money(p.getDouble("Price")), "RrpString", c.store.money(p.getDouble("Rrp")),
                "Qty", stock, "IsAvailable", stock > 0, "SortOrder", position, "ImageID", image.getString("ID"),
                "File", image.getString("File"), "ImageUrl", Store.brandImage(c.root, p.getString("BrandID"),
                        image.getString("ID"), image.getString("File")),
                "Sizes", sizes(p), "Personalised", p.has("Personalisation"));
    }

    /** saleID -> List of its items; a closed sale lists none and says so. */
    static JSONObject saleItems(Call c) throws JSONException {
        JSONObject sale = findSale(c);
        if (sale == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        JSONArray list = new JSONArray();
        if (!c.store.isOpen(sale))
            return c.list(list).put("Message", "This sale has closed.").put("IsOpen", false);
        for (JSONObject p : c.store.productsOf(sale.getString("ID")))
            list.put(item(c, p, list.length()));
        return c.list(list).put("IsOpen", true);
    }

    /** saleID -> Value {IsOpen, Categories [{ID, Name, SubCategories [{ID, Name, Sizes [{Name, SizeID}]}]}]}. */
    static JSONObject saleCategories(Call c) throws JSONException {
        JSONObject sale = findSale(c);
        if (sale == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        if (!c.store.isOpen(sale))
            return c.ok(Store.obj("SaleID", sale.getString("ID"), "IsOpen", false, "Categories", new JSONArray()))
                    .put("Message", "This sale has closed.");
        JSONArray categories = new JSONArray();
        for (JSONObject category : Store.each(sale.getJSONArray("Categories"))) {
            JSONArray subCategories = new JSONArray();
            for (JSONObject sub : Store.each(category.getJSONArray("SubCategories"))) {
                Map<String, JSONObject> sizes = new LinkedHashMap<>();
                for (JSONObject p : c.store.productsOf(sale.getString("ID")))
                    if (p.getString("SubCategoryID").equals(sub.getString("ID")))
                        for (JSONObject size : Store.each(p.getJSONArray("Sizes")))
                            sizes.putIfAbsent(size.getString("Name"), Store.obj("Name", size.getString("Name"), "SizeID", size.getString("Name")));
                subCategories.put(Store.obj("ID", sub.getString("ID"), "Name", sub.getString("Name"), "Sizes", new JSONArray(sizes.values())));
            }
            categories.put(Store.obj("ID", category.getString("ID"), "Name", category.getString("Name"), "SubCategories", subCategories));
        }
        return c.ok(Store.obj("SaleID", sale.getString("ID"), "IsOpen", true, "Categories", categories));
    }

    /** The personalisation schema as the app reads it: a JSON text, option pictures on this server. */
    private static String personalisation(Call c, JSONObject schema) throws JSONException {
        JSONObject copy = new JSONObject(schema.toString());
        JSONObject properties = copy.getJSONObject("properties");
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            JSONArray choices = properties.getJSONObject(keys.next()).optJSONArray("enum_elements");
            for (int i = 0; choices != null && i < choices.length(); i++) {
                JSONObject choice = choices.getJSONObject(i);
                choice.put("image_url", c.root + "/images/options/" + Store.path(choice.getString("image"))).remove("image");
            }
        }
        return copy.toString();
    }

    /** itemID (and saleID) -> Value as the app's SaleResponse reads it. */
    static JSONObject itemDetails(Call c) throws JSONException {
        JSONObject p = c.store.products.get(c.str("itemID"));
        if (p == null || !c.str("saleID").isEmpty() && !c.str("saleID").equals(p.getString("SaleID")))
            return c.fail("This item is not in the sale.");
        JSONObject sale = c.store.sales.get(p.getString("SaleID"));
        if (!c.store.isOpen(sale))
            return c.fail("This sale has closed.");
        JSONArray images = new JSONArray();
        for (JSONObject image : Store.each(p.getJSONArray("Images")))
            images.put(Store.obj("ID", image.getString("ID"), "Preview", image.getString("File"), "PreviewWidth", 480,
                    "PreviewHeight", 600, "SmallThumbnail", "s " + image.getString("File"), "Thumbnail", "t " + image.getString("File"),
                    "Url", Store.brandImage(c.root, p.getString("BrandID"), image.getString("ID"), image.getString("File"))));
        JSONObject value = item(c, p, 0).put("SaleName", c.name(sale)).put("Description", p.getString("Description"))
                .put("UserPrice", p.getDouble("Price")).put("Images", images)
                .put("CustomizableItemDetails", p.has("Personalisation") ? personalisation(c, p.getJSONObject("Personalisation")) : JSONObject.NULL);
        if (c.store.ourPayReason(p.getDouble("Price")).isEmpty())
            value.put("OurPay", c.store.ourPayTerms(p.getDouble("Price")));
        return c.ok(value);
    }

    /** saleID -> Value {Pricing, Returns, Shipping} (HTML) and the sale's dates. */
    static JSONObject saleDetails(Call c) throws JSONException {
        JSONObject sale = findSale(c);
        if (sale == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        return c.ok(sale(c, sale).put("Pricing", sale.getString("Pricing")).put("Returns", sale.getString("Returns"))
                .put("Shipping", sale.getString("Shipping")));
    }

    /** saleID (and itemID for a product) -> Value {Link, ShareSubject, ShareMessage, Name, Description, ImageUrl}. */
    static JSONObject shareLink(Call c) throws JSONException {
        JSONObject sale = findSale(c);
        if (sale == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        if (c.str("itemID").isEmpty())
            return c.ok(Store.obj("Link", c.root + "/share/sale/" + sale.getString("ID"),
                    "ShareSubject", c.store.template("ShareSaleSubject"),
                    "ShareMessage", c.name(sale) + ": " + sale.getString("Description"),
                    "Name", c.name(sale), "Description", sale.getString("Description"),
                    "ImageUrl", Store.saleImage(c.root, sale, "File")));
        JSONObject p = c.store.products.get(c.str("itemID"));
        if (p == null || !p.getString("SaleID").equals(sale.getString("ID")))
            return c.fail("This item is not in the sale.");
        return c.ok(Store.obj("Link", c.root + "/share/sale/" + sale.getString("ID") + "/" + p.getString("ID"),
                "ShareSubject", c.store.template("ShareProductSubject"),
                "ShareMessage", p.getString("Name") + " for " + c.store.money(p.getDouble("Price")) + " in " + c.name(sale),
                "Name", p.getString("Name"), "Description", p.getString("Description"),
                "ImageUrl", item(c, p, 0).getString("ImageUrl")));
    }

    static JSONObject enteredSale(Call c) throws JSONException {
        if (findSale(c) == null)
            return c.fail("There is no sale " + c.str("saleID") + ".");
        c.session.enteredSales.add(c.str("saleID"));
        return c.ok();
    }

    static JSONObject searchPerformed(Call c) throws JSONException {
        c.session.events.add(Store.obj("Event", "search", "Term", c.str("term"), "Results", c.number("resCount", 0)));
        return c.ok();
    }
}
