/*
 * Holds a sale's row id, server ID and details id, plus two lists read lazily through the
 * DaoSession given to setDaoSession, both keyed by saleId. setDetails copies an id from a
 * SaleDetails instead of keeping the object. The two cached lists load independently of each
 * other.
 */
package au.com.dormetra.model;

import java.util.List;

/**
 * A sale, stored in OSALE by OSaleDao: saleId is the row id (the O_SALE_ID of its categories,
 * products and details), sid the server's sale ID. DaoUtils.getSale finds or makes the row.
 */
public class Sale {

    private Long saleId;
    private String sid;
    private Long detailsId;

    /** Set by OSaleDao when the sale is loaded or inserted; the lists below are read through it. */
    private DaoSession daoSession;
    /**
     * Caches for getCategories and getProducts; null means not loaded yet, and each loads
     * separately, so reading one never loads the other.
     */
    private List<Category> categories;
    private List<Product> products;

    public Sale() {
    }

    public Sale(Long saleId, String sid, Long detailsId) {
        this.saleId = saleId;
        this.sid = sid;
        this.detailsId = detailsId;
    }

    public Long getSaleId() {
        return saleId;
    }

    public void setSaleId(Long saleId) {
        this.saleId = saleId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Long getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(Long detailsId) {
        this.detailsId = detailsId;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Points the sale at its stored details row. */
    public void setDetails(SaleDetails details) {
        // Copies the id at call time: details not yet stored, with a null id, leave detailsId
        // null, and a later change to that object's id is not seen here.
        this.detailsId = details == null ? null : details.getDetailsId();
    }

    /**
     * Every category and subcategory stored for this sale (OSALE_CATEGORY rows whose O_SALE_ID is
     * this sale's id), loaded on first use and kept until DaoSession.clearCache.
     */
    public List<Category> getCategories() {
        // Queries only while the cache is null; it needs setDaoSession first, or the dereference
        // throws NullPointerException.
        if (categories == null) {
            categories = daoSession.getSaleCategoryDao().findByOSaleId(saleId);
        }
        return categories;
    }

    /**
     * The products stored for this sale (OPRODUCT rows whose O_SALE_ID is this sale's id), kept
     * likewise.
     */
    public List<Product> getProducts() {
        // Same load-once pattern as getCategories, through the product DAO; changing saleId
        // afterwards does not reload either list.
        if (products == null) {
            products = daoSession.getProductDao().findBySaleId(saleId);
        }
        return products;
    }

}
