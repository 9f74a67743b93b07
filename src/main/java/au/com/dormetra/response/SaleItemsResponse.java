/*
 * Turns a sale's item list from the server into stored Product rows and their size rows, marks the
 * sale's other stored products, and then rereads the result. parse runs saveProduct for each
 * entry. saveProduct inserts or updates the product found by Sid and then calls saveSize for each
 * of its sizes. The SKUs seen are collected so the sweep afterwards can tell which stored products
 * went missing. The repository cache is cleared before the reread so that getProducts hands out
 * fresh entities.
 */
package au.com.dormetra.response;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.model.OProductDao;
import au.com.dormetra.model.OProductSizeDao;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductPrice;
import au.com.dormetra.model.Sale;
import au.com.dormetra.utils.DaoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a sale's items, d.List[{ID, Name, Price, Rrp, Qty, BrandID, ImageID, File, CategoryID,
 * CategoryName, SubCategoryID, Sizes[{ID, Name, Qty, Index}]}] (ID to Qty required), into stored
 * Products with their sizes (matched on Sid). The sale's stored products missing from the list are
 * archived (active true).
 */
public class SaleItemsResponse extends BaseResponse {

    /**
     * Key passed to DaoUtils.getSale; the stored sale gives the shop ID that links products to it.
     */
    private String saleId;
    /**
     * Filled during parse and then replaced by the reread list; it stays empty when parse stops
     * early.
     */
    private ArrayList<Product> products = new ArrayList<>();

    public SaleItemsResponse(String saleId) {
        this.saleId = saleId;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        // An error response, or a body with no List array, leaves products empty and touches no
        // stored rows.
        if (getError() != null) {
            return;
        }

        JSONArray list;
        try {
            list = getData().getJSONArray("List");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Sale sale = DaoUtils.getSale(saleId);
        // With no stored sale the shop ID is null: products are still saved, but no missing ones
        // are marked and the reread goes by product ID.
        Long shopId = sale != null ? sale.getSaleId() : null;
        HashSet<String> itemIds = new HashSet<>();

        // A bad entry is skipped; the rest are still saved.
        for (int i = 0; i < list.length(); i++) {
            try {
                Product product = saveProduct(list.getJSONObject(i), i, shopId);
                // Only entries saved without an exception reach this set, so the stored product of
                // an entry that threw counts as missing in the sweep below.
                itemIds.add(product.getSku());
                products.add(product);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OProductDao dao = ApacsaleApplication.instance.repository.getProductDao();
        if (shopId != null) {
            for (Product stored : dao.findBySaleId(shopId)) {
                if (!itemIds.contains(stored.getSku())) {
                    // Products listed this time had the flag set false in saveProduct, so a
                    // product that comes back in a later list is unmarked again.
                    stored.setActive(true);
                    dao.update(stored);
                }
            }
        }

        // Cached entities would keep size lists read before this parse: read the products again.
        ApacsaleApplication.instance.repository.clearCache();
        // Example: a sale with shop ID 7 is reread through getStoredProducts(7), which orders by
        // SortOrder. Without a shop ID, each saved product is loaded again by its ID, in list
        // order.
        products = shopId != null ? getStoredProducts(shopId) : reload(dao, products);
    }

    private Product saveProduct(JSONObject item, int position, Long shopId) throws JSONException {
        OProductDao dao = ApacsaleApplication.instance.repository.getProductDao();
        String itemId = item.getString("ID");

        // Matches on Sid alone, not on shop, so an item ID already stored for another sale updates
        // that row. If several rows share the ID, the first one returned is used.
        List<Product> found = dao.queryBuilder().where(OProductDao.Properties.Sid.eq(itemId)).list();
        Product product = found.isEmpty() ? new Product() : found.get(0);

        product.setSku(itemId);
        product.setTitle(item.getString("Name"));
        product.setPrice(item.getDouble("Price"));
        product.setWasPrice(item.getDouble("Rrp"));
        // Qty fills both the review count and the in-stock flag: Qty 0 gives a count of 0 and not
        // in stock.
        product.setReviewCount(item.getInt("Qty"));
        product.setInStock(item.getInt("Qty") > 0);
        product.setColour(item.optString("BrandID"));
        product.setBrand(AppUtil.getBrandImageUrl(item));
        product.setImageUrl(item.optString("CategoryID"));
        product.setShortDescription(item.optString("CategoryName"));
        // the subcategory's ID, as categories keep their IDs in description
        product.setDescription(item.optString("SubCategoryID"));
        // The entry's index in the server list, 0 for the first.
        product.setStock(position);
        product.setShopId(shopId);
        product.setActive(false);
        product.setLastUpdated(new Date());

        // The product must be stored before its sizes, since saveSize reads getProductId to match
        // and link them.
        if (found.isEmpty()) {
            dao.insert(product);
        } else {
            dao.update(product);
        }

        // Sizes is optional: a missing array saves none, and sizes stored earlier but absent now
        // are left as they are.
        JSONArray sizes = item.optJSONArray("Sizes");
        for (int i = 0; sizes != null && i < sizes.length(); i++) {
            saveSize(sizes.getJSONObject(i), product, shopId);
        }
        return product;
    }

    private void saveSize(JSONObject jsonSize, Product product, Long shopId) throws JSONException {
        OProductSizeDao dao = ApacsaleApplication.instance.repository.getProductPriceDao();
        String sizeId = jsonSize.getString("ID");

        // Looks up the size by both product and Sid, so the same size ID under two products makes
        // two rows.
        List<ProductPrice> found = dao.queryBuilder()
                .where(OProductSizeDao.Properties.OProductId.eq(product.getProductId()),
                        OProductSizeDao.Properties.Sid.eq(sizeId)).list();
        ProductPrice size = found.isEmpty() ? new ProductPrice() : found.get(0);

        size.setLabel(sizeId);
        size.setCurrency(jsonSize.getString("Name"));
        size.setQuantityBreak(jsonSize.getInt("Qty"));
        size.setPosition(jsonSize.getInt("Index"));
        // setMaxPrice holds the owning product's ID here.
        size.setMaxPrice(product.getProductId());
        size.setStoreId(shopId);

        if (found.isEmpty()) {
            dao.insert(size);
        } else {
            dao.update(size);
        }
    }

    /**
     * Reads each saved product again by ID after the cache was cleared, keeping the order of the
     * parsed list.
     */
    private static ArrayList<Product> reload(OProductDao dao, List<Product> products) {
        ArrayList<Product> result = new ArrayList<>();
        for (Product product : products) {
            result.add(dao.load(product.getProductId()));
        }
        return result;
    }

    /**
     * The sale's stored products that are not archived, in the order the server listed them.
     */
    public static ArrayList<Product> getStoredProducts(long shopId) {
        return new ArrayList<>(ApacsaleApplication.instance.repository.getProductDao().queryBuilder()
                .where(OProductDao.Properties.OSaleId.eq(shopId), OProductDao.Properties.Archived.eq(false))
                .orderAsc(OProductDao.Properties.SortOrder).list());
    }

    public ArrayList<Product> getProducts() {
        return products;
    }
}
