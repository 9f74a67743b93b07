/*
 * Builds one DAO for each of eight tables from the configs DaoMaster hands over, giving each its
 * own clone of the config with an identity scope of the requested type. Each DAO is then
 * registered under its entity class, so the base session's generic calls can find the right DAO
 * for an entity. The cloned configs are kept so clearCache can empty every identity scope at once,
 * and the getters return the DAOs built here.
 */
package au.com.dormetra.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's view of the local database (ApacsaleApplication.repository): one DAO per table, all
 * sharing the identity scope chosen by DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Every config this session cloned, in construction order; clearCache walks this list to reach
     * each DAO's identity scope.
     */
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    private final OProductDao productDao;
    private final OProductPhotoDao productPhotoDao;
    private final OProductSizeDao productPriceDao;
    private final OSaleDao saleDao;
    private final OSaleDetailsDao saleDetailsDao;
    private final OSaleCategoryDao saleCategoryDao;
    private final OSaleCategorySizeDao productLinkDao;
    private final OShopCategoryDao shopCategoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Every DAO class named here must have an entry in daoConfigMap, or config throws a
        // NullPointerException on the map lookup before it can clone.
        productDao = new OProductDao(config(daoConfigMap, OProductDao.class, type), this);
        productPhotoDao = new OProductPhotoDao(config(daoConfigMap, OProductPhotoDao.class, type), this);
        productPriceDao = new OProductSizeDao(config(daoConfigMap, OProductSizeDao.class, type), this);
        saleDao = new OSaleDao(config(daoConfigMap, OSaleDao.class, type), this);
        saleDetailsDao = new OSaleDetailsDao(config(daoConfigMap, OSaleDetailsDao.class, type), this);
        saleCategoryDao = new OSaleCategoryDao(config(daoConfigMap, OSaleCategoryDao.class, type), this);
        productLinkDao = new OSaleCategorySizeDao(config(daoConfigMap, OSaleCategorySizeDao.class, type), this);
        shopCategoryDao = new OShopCategoryDao(config(daoConfigMap, OShopCategoryDao.class, type), this);

        // Registration ties an entity class to its DAO: Category, for example, maps to
        // OSaleCategoryDao, so a session call given a Category goes through that DAO and its
        // identity scope.
        registerDao(Product.class, productDao);
        registerDao(ProductDetail.class, productPhotoDao);
        registerDao(ProductPrice.class, productPriceDao);
        registerDao(Sale.class, saleDao);
        registerDao(SaleDetails.class, saleDetailsDao);
        registerDao(Category.class, saleCategoryDao);
        registerDao(ProductLink.class, productLinkDao);
        registerDao(ShopCategory.class, shopCategoryDao);
    }

    /** This session's own copy of a DAO's config, with its identity scope. */
    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the identity scope set below private to this session; initializing the
        // shared map entry instead would let sessions built from the same map share cached
        // entities.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        // Recorded here so clearCache reaches this scope.
        daoConfigs.add(config);
        return config;
    }

    /**
     * Forgets every cached entity, so the next load reads the rows afresh and entities rebuild
     * their to-many lists (a sale's categories, a category's subcategories and sizes, a product's
     * sizes, a sale's products).
     */
    public void clearCache() {
        for (DaoConfig config : daoConfigs) {
            config.getIdentityScope().clear();
        }
    }

    /** Makes the next reads come from the database again (see clearCache). */
    public void refreshCache() {
        clearCache();
    }

    public OProductDao getProductDao() {
        return productDao;
    }

    public OProductPhotoDao getProductPhotoDao() {
        return productPhotoDao;
    }

    public OProductSizeDao getProductPriceDao() {
        return productPriceDao;
    }

    public OSaleDao getSaleDao() {
        return saleDao;
    }

    public OSaleDetailsDao getSaleDetailsDao() {
        return saleDetailsDao;
    }

    public OSaleCategoryDao getSaleCategoryDao() {
        return saleCategoryDao;
    }

    public OSaleCategorySizeDao getProductLinkDao() {
        return productLinkDao;
    }

    public OShopCategoryDao getShopCategoryDao() {
        return shopCategoryDao;
    }

}
