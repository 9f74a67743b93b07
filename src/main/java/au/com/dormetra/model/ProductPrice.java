/*
 * Holds one product size as eight boxed values with get/set pairs and no behaviour;
 * Product.getPrices returns lists of these. The Long fields that tie a size to its product,
 * category and sale are independent plain values. Nothing here keeps them consistent with each
 * other or with the product whose list holds the size.
 */
package au.com.dormetra.model;

/**
 * A size of a product, stored in OPRODUCT_SIZE by OProductSizeDao: label is the size ID (SID),
 * currency its name, quantityBreak the quantity left, position its index, priceCents the row id,
 * maxPrice the product and minPrice/storeId the sale category and the sale.
 */
public class ProductPrice {

    /**
     * Boxed, so an unset position or quantityBreak reads as null, not 0, and sorting or arithmetic
     * on them must handle null.
     */
    private Integer position;
    private String currency;
    private String label;
    private Long priceCents;
    private Integer quantityBreak;
    private Long minPrice;
    private Long maxPrice;
    private Long storeId;

    public ProductPrice() {
    }

    /**
     * Arguments follow the field declaration order, with position and currency first and storeId
     * last, not grouped by type. Positional calls must keep that order or values land in the wrong
     * fields without any error, since several arguments share a type.
     */
    public ProductPrice(Integer position, String currency, String label, Long priceCents,
            Integer quantityBreak, Long minPrice, Long maxPrice, Long storeId) {
        this.position = position;
        this.currency = currency;
        this.label = label;
        this.priceCents = priceCents;
        this.quantityBreak = quantityBreak;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.storeId = storeId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getPriceCents() {
        return priceCents;
    }

    public void setPriceCents(Long priceCents) {
        this.priceCents = priceCents;
    }

    public Integer getQuantityBreak() {
        return quantityBreak;
    }

    public void setQuantityBreak(Integer quantityBreak) {
        this.quantityBreak = quantityBreak;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

}
