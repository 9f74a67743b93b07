/*
 * Finds or creates sale rows by server ID and runs a write-and-read-back check across the sale,
 * category, product and details tables. runSelfTest uses getSale both to write its sale and to
 * read it back, so both steps follow the same lookup rule.
 */
package au.com.dormetra.utils;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.model.Category;
import au.com.dormetra.model.DaoSession;
import au.com.dormetra.model.OSaleDao;
import au.com.dormetra.model.OSaleDetailsDao;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductLink;
import au.com.dormetra.model.ProductPrice;
import au.com.dormetra.model.Sale;
import au.com.dormetra.model.SaleDetails;

import java.util.List;

/**
 * Helpers over the local database (ApacsaleApplication.instance.repository).
 */
public class DaoUtils {

    /** Server ID of the sale runSelfTest writes; its rows never outlive the test. */
    private static final String SELF_TEST_SALE_ID = "dao-self-test";

    /**
     * The stored sale with this server sale ID, made and stored on first use so that its
     * categories, products and details have a sale row to hang on. The argument is either the ID
     * or a sale's JSON object as text, whose "ID" is taken. Returns null when there is no ID.
     */
    public static Sale getSale(String saleIdOrJson) {
        if (saleIdOrJson == null) {
            return null;
        }
        // Only the JSON test trims. A plain ID is used as given, so " 42" is looked up with its
        // leading space.
        String saleId = saleIdOrJson.trim().startsWith("{")
                ? JsonUtils.getJsonString("ID", saleIdOrJson) : saleIdOrJson;
        if (saleId.isEmpty()) {
            return null;
        }

        OSaleDao dao = ApacsaleApplication.instance.repository.getSaleDao();
        // If several rows share the ID, the first one returned is used.
        List<Sale> sales = dao.queryBuilder().where(OSaleDao.Properties.Sid.eq(saleId)).list();
        if (!sales.isEmpty()) {
            return sales.get(0);
        }

        Sale sale = new Sale();
        sale.setSid(saleId);
        // The insert gives the entity its row key, which runSelfTest reads through getSaleId to
        // link its rows.
        dao.insert(sale);
        return sale;
    }

    /**
     * The debug screen's "run tests": writes a sale with a category, a subcategory with a size, a
     * product with a size and the sale's details, clears the cache, reads them all back through the
     * entities' own lists, then rolls everything back and clears the cache again, so nothing of the
     * test stays. Logs and returns whether every row came back.
     */
    public static boolean runSelfTest() {
        DaoSession session = ApacsaleApplication.instance.repository;
        SQLiteDatabase db = session.getDatabase();
        boolean passed = false;

        // setTransactionSuccessful is never called, so endTransaction in the finally block rolls
        // back every write, including the sale row made by getSale.
        db.beginTransaction();
        try {
            Sale sale = getSale(SELF_TEST_SALE_ID);

            Category category = new Category();
            category.setName("Self test");
            category.setUrl("category");
            // Both categories and the product carry the sale's key as shop ID. The check below
            // expects the sale's lists to return exactly these rows.
            category.setShopId(sale.getSaleId());
            session.getSaleCategoryDao().insert(category);

            Category subcategory = new Category();
            subcategory.setName("Self test sub");
            subcategory.setUrl("subcategory");
            subcategory.setShopId(sale.getSaleId());
            subcategory.setParent(category);
            session.getSaleCategoryDao().insert(subcategory);

            ProductLink size = new ProductLink();
            size.setTitle("M");
            size.setCategoryId(subcategory.getCategoryId());
            session.getProductLinkDao().insert(size);

            Product product = new Product();
            product.setShopId(sale.getSaleId());
            session.getProductDao().insert(product);

            ProductPrice price = new ProductPrice();
            price.setMaxPrice(product.getProductId());
            session.getProductPriceDao().insert(price);

            SaleDetails details = new SaleDetails();
            details.setSale(sale);
            session.getSaleDetailsDao().insert(details);
            sale.setDetails(details);
            session.getSaleDao().update(sale);

            // Clearing the identity cache makes the reads below load fresh entities from the
            // database. That is why the check requires stored to be a different object from sale.
            session.clearCache();

            Sale stored = getSale(SELF_TEST_SALE_ID);
            List<Category> categories = stored.getCategories();
            List<Product> products = stored.getProducts();
            List<SaleDetails> storedDetails = session.getSaleDetailsDao().queryBuilder()
                    .where(OSaleDetailsDao.Properties.OSaleId.eq(stored.getSaleId())).list();

            // Two categories are expected because the subcategory also carries the sale's shop ID.
            // The first is taken as the parent that holds the subcategory with its one size.
            passed = stored != sale
                    && stored.getDetailsId().equals(details.getDetailsId())
                    && categories.size() == 2
                    && categories.get(0).getSubcategories().size() == 1
                    && categories.get(0).getSubcategories().get(0).getProductLinks().size() == 1
                    && products.size() == 1
                    && products.get(0).getPrices().size() == 1
                    && storedDetails.size() == 1;
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; passed then stays false and the rollback still
            // happens.
            Log.e("ORM_SELFTEST", "DAO self test failed", e);
        } finally {
            db.endTransaction();
            // Cleared again so that no entity for a rolled-back row stays cached.
            session.clearCache();
        }

        Log.d("ORM_SELFTEST", passed ? "passed" : "failed");
        return passed;
    }
}
