/*
 * Holds one subcategory size as four boxed values with get/set pairs. categoryId is its only tie
 * to the subcategory, and nothing here checks it.
 */
package au.com.dormetra.model;

/**
 * A size offered in a sale subcategory, stored in OSALE_CATEGORY_SIZE by OSaleCategorySizeDao:
 * title is the size name, url the server's size ID (SID), categoryId the subcategory's row id.
 */
public class ProductLink {

    private Long linkId;
    private String title;
    private String url;
    private Long categoryId;

    public ProductLink() {
    }

    /**
     * Copies the four values exactly as given, nulls included; arguments follow the field order,
     * so positional callers must keep linkId first and categoryId last.
     */
    public ProductLink(Long linkId, String title, String url, Long categoryId) {
        this.linkId = linkId;
        this.title = title;
        this.url = url;
        this.categoryId = categoryId;
    }

    public Long getLinkId() {
        return linkId;
    }

    public void setLinkId(Long linkId) {
        this.linkId = linkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

}
