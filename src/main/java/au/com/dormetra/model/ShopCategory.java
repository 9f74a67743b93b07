/*
 * Holds one drawer category as plain values with get/set pairs and no behaviour. Unlike the other
 * entities, active and position are primitives. A category therefore always has a definite
 * archived flag and order, even when the no-argument constructor is used.
 */
package au.com.dormetra.model;

/**
 * A shop category of the home drawer, stored in OSHOP_CATEGORY by OShopCategoryDao: description
 * is the server's category ID (SID), position its order, slug its URL. active is the ARCHIVED
 * flag: true means the category is no longer in the server's list.
 */
public class ShopCategory {

    /**
     * Primitive: a new ShopCategory() starts with active false and position 0, and neither field
     * can hold null.
     */
    private boolean active;
    private Long categoryId;
    private String name;
    private int position;
    private String description;
    private String slug;

    public ShopCategory() {
    }

    /**
     * Arguments follow the field order; passing a null Boolean or Integer here would throw
     * NullPointerException on unboxing.
     */
    public ShopCategory(boolean active, Long categoryId, String name, int position,
            String description, String slug) {
        this.active = active;
        this.categoryId = categoryId;
        this.name = name;
        this.position = position;
        this.description = description;
        this.slug = slug;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

}
