/*
 * Holds one product photo as twelve boxed values with get/set pairs and no behaviour of its own.
 * It has no session and loads nothing, so whatever reads or writes its row does all the work. The
 * photo's only tie to a product is parentId, a plain value that nothing here checks.
 */
package au.com.dormetra.model;

/**
 * A photo of a product, stored in OPRODUCT_PHOTO by OProductPhotoDao: label is the image ID (SID),
 * value the preview URL, position/sortOrder the preview height/width, code/unit the small and
 * normal thumbnail URLs, parentId the product.
 */
public class ProductDetail {

    /**
     * All fields are boxed, so a value never set stays null; the no-argument constructor leaves
     * every field null, detailId included.
     */
    private Boolean active;
    private java.util.Date lastUpdated;
    private Long detailId;
    private String name;
    private Integer quantity;
    private String value;
    private String label;
    private Integer position;
    private Integer sortOrder;
    private String code;
    private String unit;
    private Long parentId;

    public ProductDetail() {
    }

    /**
     * Arguments follow the field declaration order; detailId is passed in like any other value, so
     * the constructor never makes an id of its own.
     */
    public ProductDetail(Boolean active, java.util.Date lastUpdated, Long detailId, String name,
            Integer quantity, String value, String label, Integer position, Integer sortOrder,
            String code, String unit, Long parentId) {
        this.active = active;
        this.lastUpdated = lastUpdated;
        this.detailId = detailId;
        this.name = name;
        this.quantity = quantity;
        this.value = value;
        this.label = label;
        this.position = position;
        this.sortOrder = sortOrder;
        this.code = code;
        this.unit = unit;
        this.parentId = parentId;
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

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The only link to the owning product. Setting it changes no other object, and nothing checks
     * that a row with this id exists.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

}
