/*
 * Holds one product's stored values as boxed fields with get/set pairs, plus a list of
 * ProductPrice rows that loads on first use. That list is fetched through the DaoSession given to
 * setDaoSession, keyed by productId, and cached in prices. So setDaoSession and setProductId (or
 * the full constructor) must both come before the first getPrices. Nothing here writes to the
 * store: the entity only carries values and reads its sizes on demand.
 */
package au.com.dormetra.model;

import java.util.List;

/**
 * A product of a sale, stored in OPRODUCT by OProductDao. The field names do not follow the
 * columns (brand is IMAGE_URLSTRING, imageUrl is GROUP, ...): OProductDao holds the mapping. As in
 * every entity here, active is the ARCHIVED flag: true means archived.
 */
public class Product {

    /**
     * Every value field is boxed, so a column with no value is held as null rather than false or
     * 0; code that unboxes getActive, getStock and the like must allow for null.
     */
    private Boolean active;
    private java.util.Date lastUpdated;
    private Long productId;
    private String title;
    private Integer stock;
    private String brand;
    private String sku;
    private Integer reviewCount;
    private Boolean inStock;
    private String colour;
    private String size;
    private String description;
    private Double price;
    private Double wasPrice;
    private String imageUrl;
    private String productUrl;
    private String thumbnailUrl;
    private String shortDescription;
    private Long categoryId;
    private Long shopId;

    /** Set by OProductDao when the product is loaded or inserted; getPrices reads through it. */
    private DaoSession daoSession;
    /**
     * Cache for getPrices: null means not loaded yet. Any non-null result, an empty list included,
     * is kept, so the query runs only once per instance.
     */
    private List<ProductPrice> prices;

    public Product() {
    }

    /**
     * Takes the stored values in field declaration order; it sets neither daoSession nor prices,
     * so a product built this way needs setDaoSession before getPrices.
     */
    public Product(Boolean active, java.util.Date lastUpdated, Long productId, String title,
            Integer stock, String brand, String sku, Integer reviewCount, Boolean inStock,
            String colour, String size, String description, Double price, Double wasPrice,
            String imageUrl, String productUrl, String thumbnailUrl, String shortDescription,
            Long categoryId, Long shopId) {
        this.active = active;
        this.lastUpdated = lastUpdated;
        this.productId = productId;
        this.title = title;
        this.stock = stock;
        this.brand = brand;
        this.sku = sku;
        this.reviewCount = reviewCount;
        this.inStock = inStock;
        this.colour = colour;
        this.size = size;
        this.description = description;
        this.price = price;
        this.wasPrice = wasPrice;
        this.imageUrl = imageUrl;
        this.productUrl = productUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.shortDescription = shortDescription;
        this.categoryId = categoryId;
        this.shopId = shopId;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Long getProductId() {
        return productId;
    }

    /**
     * Changing the id after getPrices has run leaves the list loaded for the old id in place.
     */
    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getWasPrice() {
        return wasPrice;
    }

    public void setWasPrice(Double wasPrice) {
        this.wasPrice = wasPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    /**
     * Only the session is kept here; prices is not reset, so handing a new session to a product
     * that already loaded its sizes still returns the old list.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The product's sizes (OPRODUCT_SIZE rows whose O_PRODUCT_ID is this product's id), loaded on
     * first use and kept until DaoSession.clearCache.
     */
    public List<ProductPrice> getPrices() {
        // Queries only while prices is still null; with no session set, the dereference below
        // throws NullPointerException.
        if (prices == null) {
            prices = daoSession.getProductPriceDao().findByOProductId(productId);
        }
        return prices;
    }

}
