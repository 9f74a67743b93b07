/*
 * Turns a sale's category reply into stored Category rows and into drawer lists for the UI. parse
 * runs the base envelope parse and finds the Value object, under d or else at the top level. When
 * the sale is open, it walks categories, subcategories and sizes through parseCategories, clears
 * the repository cache and runs updateCategories to flag stored rows that this reply no longer
 * lists. When the sale is closed, the sale's stored products are deleted instead. The sale is
 * looked up by ID in the constructor and shared by all these steps.
 */
package au.com.dormetra.response;

import android.util.Log;

import au.com.dormetra.account.DrawerItem;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.debug.PerformanceTimer;
import au.com.dormetra.model.Category;
import au.com.dormetra.model.OProductDao;
import au.com.dormetra.model.OSaleCategoryDao;
import au.com.dormetra.model.ProductLink;
import au.com.dormetra.model.Sale;
import au.com.dormetra.utils.DaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesResponse extends BaseResponse {

    /**
     * Filled during parsing with level 1 (category) and level 2 (subcategory) items.
     * updateCategories and hasItem compare stored rows against it, so it must be complete before
     * they run.
     */
    private ArrayList<DrawerItem> categoryItems = new ArrayList<>();
    /**
     * Level 3 items, one per size under a subcategory, each carrying that subcategory.
     */
    private ArrayList<DrawerItem> sizeItems = new ArrayList<>();
    private Sale oShop;

    /**
     * Starts true, so a reply whose IsOpen can't be read is handled as open. If Categories was not
     * read either, neither branch in parse acts.
     */
    public boolean isOpen = true;

    public CategoriesResponse(String saleId) {
        setSale(DaoUtils.getSale(saleId));
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        JSONArray categories = null;

        // First try Value inside d, then the same keys at the top level of the raw reply. If
        // Categories is read but IsOpen fails, categories stays set and isOpen stays true.
        try {
            categories = getData().getJSONObject("Value").getJSONArray("Categories");
            isOpen = getData().getJSONObject("Value").getBoolean("IsOpen");
        } catch (JSONException e) {
            try {
                categories = json.getJSONObject("Value").getJSONArray("Categories");
                isOpen = json.getJSONObject("Value").getBoolean("IsOpen");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        if (isOpen && categories != null) {
            parseCategories(categories);
            // Cleared after the inserts and updates of parseCategories, so the category list
            // updateCategories reads next is not a cached one from before parsing.
            ApacsaleApplication.instance.repository.clearCache();
            updateCategories();
        } else if (!isOpen) {
            OProductDao daoProducts = ApacsaleApplication.instance.getRepository().getProductDao();
            // Runs only when a sale was found and has products; they are removed in one
            // transaction.
            if (getSale() != null && !getSale().getProducts().isEmpty()) {
                daoProducts.deleteInTx(getSale().getProducts());
            }
        }

    }


    /**
     * Each category and subcategory is created or updated and reset to inactive. Each size becomes
     * a ProductLink holding its subcategory's ID. Any exception stops the walk at that point, and
     * the items added so far stay in the lists.
     */
    private void parseCategories(JSONArray categories) {
        PerformanceTimer timer = new PerformanceTimer();
        timer.markTestStart();

        Sale sale = getSale();

        try {

            // This will iterate the whole list
            for (int i = 0; i < categories.length(); i++) {

                Category oCategory;
                Category oSubCat;
                JSONObject category = categories.getJSONObject(i);

                // If the sale is null, getSaleId throws and the category is stored with shop ID 0
                // instead.
                try {
                    oCategory = createOrUpdateCategory(category, sale.getSaleId(), "category", null);
                } catch (NullPointerException ex) {
                    LogUtil.debug("ERROR", "OSaleCategoriesMapper: NullPointer oCategory");
                    oCategory = createOrUpdateCategory(category, 0, "category", null);
                }
                categoryItems.add(new DrawerItem(1, oCategory.getName(), oCategory.getDescription()));

                // A category without a SubCategories array adds only its level 1 item.
                JSONArray subCategories = category.optJSONArray("SubCategories");
                if (subCategories != null) {
                    for (int ii = 0; ii < subCategories.length(); ii++) {
                        JSONObject subCat = subCategories.getJSONObject(ii);
                        try {
                            oSubCat = createOrUpdateCategory(subCat, sale.getSaleId(), "subcategory", oCategory);
                        } catch (NullPointerException ex) {
                            LogUtil.debug("ERROR", "OSaleCategoriesMapper: NullPointer oSubCat");
                            oSubCat = createOrUpdateCategory(subCat, 0, "subcategory", oCategory);
                        }
                        long subCatId = oSubCat.getCategoryId();
                        categoryItems.add(new DrawerItem(2, oSubCat.getName(), oSubCat.getDescription()));
                        JSONArray sizes = subCat.optJSONArray("Sizes");
                        if (sizes != null) {
                            for (int k = 0; k < sizes.length(); k++) {
                                JSONObject size = sizes.getJSONObject(k);
                                // createSize only builds the ProductLink in memory; its title
                                // feeds the level 3 item.
                                ProductLink productLink = createSize(size, subCatId);
                                sizeItems.add(new DrawerItem(3, productLink.getTitle(), oSubCat));
                            }
                        }
                    }
                } else {
                    Log.d("ERROR", "OSaleCategories mapper subCategories null!");
                }
            }

        } catch (JSONException je) {
            je.printStackTrace();
            LogUtil.debug("ERROR", "OSaleCatMapper: JSONException");
        } catch (Exception ee) {
            ee.printStackTrace();
            LogUtil.debug("ERROR", "OSaleCatMapper: NullPointer");
        }
        timer.markTestEnd();
        timer.logUnitTestTime("SALECATEGORY", "PARSE");

    }

    /**
     * Walks every stored category of the sale, sets active on rows the reply no longer lists,
     * saves them, then clears the cache again. If reading the sale's categories throws, as with a
     * null sale, the method returns without changes.
     */
    protected void updateCategories() {
        PerformanceTimer timer = new PerformanceTimer();
        timer.markTestStart();
        OSaleCategoryDao daoCategories = ApacsaleApplication.instance.repository.getSaleCategoryDao();
        List<Category> categories;
        try {
            categories = getSale().getCategories();
        } catch (Exception e) {
            Log.d("ERROR", "OSaleCatMapper: Exception Return");
            return;
        }

        // A stored category or subcategory row whose ID, kept in description, matches no
        // categoryItems entry's getImageUrl gets active set to true. Matched rows keep the false
        // set during parsing.
        if (!categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);

                // Rows stored with url "category" are checked with an inline loop, and all others
                // with hasItem; both use the same case-insensitive comparison. For example, a
                // stored subcategory with ID "7" stays inactive if some item's getImageUrl is "7",
                // and is set active otherwise.
                if (category.getUrl().equalsIgnoreCase("category")) {
                    // Is this a valid category?
                    boolean isCategory = false;
                    for (int j = 0; j < categoryItems.size() && !isCategory; j++) {
                        if (categoryItems.get(j) instanceof DrawerItem && categoryItems.get(j).getImageUrl().equalsIgnoreCase(category.getDescription())) {
                            isCategory = true;
                        }
                    }

                    if (!isCategory) {
                        category.setActive(true);
                        daoCategories.update(category);
                    }

                } else {
                    if (!hasItem(category.getDescription())) {
                        category.setActive(true);
                        daoCategories.update(category);
                    }
                }
            }
            ApacsaleApplication.instance.repository.clearCache();
        }
        timer.markTestEnd();
        timer.logUnitTestTime("SALECATEGORY", "UPDATE");
    }

    /**
     * Looks up a stored row whose Sid matches the JSON ID. If none exists, a new row is inserted;
     * otherwise name, ID, shop, url tag and parent are overwritten, and active is reset to false.
     * If ID is missing, the result is null. If only Name is missing, the result is a new row that
     * has not been saved.
     */
    private Category createOrUpdateCategory(JSONObject parentCat, long shopId, String url, Category parentCategory) {
        Category category = null;
        OSaleCategoryDao daoCategory = ApacsaleApplication.instance.repository.getSaleCategoryDao();

        try {

            // Query for this category
            category = findCategoryById(parentCat.getString("ID"));

            if (category == null) {
                category = new Category();
                category.setName(parentCat.getString("Name"));
                category.setDescription(parentCat.getString("ID"));
                category.setShopId(shopId);
                category.setUrl(url);
                category.setParent(parentCategory);
                category.setActive(false);
                saveCategory(category);
            } else {
                category.setName(parentCat.getString("Name"));
                category.setDescription(parentCat.getString("ID"));
                category.setShopId(shopId);
                category.setUrl(url);
                category.setParent(parentCategory);
                category.setActive(false);
                daoCategory.update(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return category;
    }

    /**
     * Compares a stored ID with each item's getImageUrl, ignoring case, and returns on the first
     * hit.
     */
    private boolean hasItem(String categoryKey) {
        for (DrawerItem item : categoryItems) {
            if (item.getImageUrl().equalsIgnoreCase(categoryKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Name becomes the title and SizeID the url. A missing key skips the setters after it, but the
     * link is still returned.
     */
    private ProductLink createSize(JSONObject jsonSize, long categoryId) {
        ProductLink productLink = new ProductLink();

        try {
            productLink.setTitle(jsonSize.getString("Name"));
            productLink.setUrl(jsonSize.getString("SizeID"));
            productLink.setCategoryId(categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productLink;
    }

    private void saveCategory(Category oCategory) {
        ApacsaleApplication.instance.repository.getSaleCategoryDao().insert(oCategory);
    }

    public ArrayList<DrawerItem> getCategoryItems() {
        return categoryItems;
    }

    public ArrayList<DrawerItem> getSizeItems() {
        return sizeItems;
    }

    /**
     * Returns the first row whose Sid equals the ID, or null when none is stored.
     */
    private Category findCategoryById(String id) {
        List<Category> categories = ApacsaleApplication.instance.repository.getSaleCategoryDao().queryBuilder()
                .where(OSaleCategoryDao.Properties.Sid.eq(id)).list();

        return categories.isEmpty() ? null : categories.get(0);
    }

    public Sale getSale() {
        return oShop;
    }

    public void setSale(Sale oShop) {
        this.oShop = oShop;
    }
}
