/*
 * Holds one category row and lazily loads its children through the DAO session it is given. The
 * scalar fields are plain accessors. subcategories and productLinks are fetched on first access by
 * this row's categoryId and then kept on the object, so setDaoSession must have been called before
 * either getter.
 */
package au.com.dormetra.model;

import java.util.List;

/**
 * A category or subcategory of a sale, stored in OSALE_CATEGORY by OSaleCategoryDao: description
 * is the server's category ID (SID), url the level ("category" or "subcategory", TYPE), parentId
 * the parent category's row id, shopId the sale's row id. active is the ARCHIVED flag: true means
 * the category is gone from the sale.
 */
public class Category {

    private boolean active;
    private Long categoryId;
    private String name;
    private String description;
    private String url;
    private Long parentId;
    private Long shopId;

    /** Set by OSaleCategoryDao when the category is loaded or inserted. */
    private DaoSession daoSession;
    /**
     * Null until the first getSubcategories. After that the same list is returned without querying
     * again.
     */
    private List<Category> subcategories;
    private List<ProductLink> productLinks;

    public Category() {
    }

    public Category(boolean active, Long categoryId, String name, String description, String url,
            Long parentId, Long shopId) {
        this.active = active;
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.url = url;
        this.parentId = parentId;
        this.shopId = shopId;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Stores only the parent's id, and a null parent makes this row top-level. A parent whose
     * categoryId is still null also leaves parentId null.
     */
    public void setParent(Category parent) {
        this.parentId = parent == null ? null : parent.getCategoryId();
    }

    /** The subcategories (rows whose parent is this one), kept until DaoSession.clearCache. */
    public List<Category> getSubcategories() {
        if (subcategories == null) {
            // If daoSession was never set, as for an object made with new rather than loaded or
            // inserted, this throws a NullPointerException.
            subcategories = daoSession.getSaleCategoryDao().findByOSaleCategoryId(categoryId);
        }
        return subcategories;
    }

    /** The sizes stored under this subcategory, kept until DaoSession.clearCache. */
    public List<ProductLink> getProductLinks() {
        if (productLinks == null) {
            // Queried by this row's categoryId, the same key used for subcategories.
            productLinks = daoSession.getProductLinkDao().findByOSaleCategoryId(categoryId);
        }
        return productLinks;
    }

}
