/*
 * Holds a sale's three information texts and the sale's row id as plain values with get/set pairs.
 * setSale copies an id from a Sale, mirroring Sale.setDetails; neither method updates the other
 * side, so linking both ways takes both calls.
 */
package au.com.dormetra.model;

/**
 * A sale's information texts, stored in OSALE_DETAILS by OSaleDetailsDao: title is the pricing
 * text, subtitle the returns text, imageUrl the shipping text; saleId is the sale's row id.
 */
public class SaleDetails {

    private Long detailsId;
    private String title;
    private String subtitle;
    private String imageUrl;
    private Long saleId;

    public SaleDetails() {
    }

    public SaleDetails(Long detailsId, String title, String subtitle, String imageUrl, Long saleId) {
        this.detailsId = detailsId;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.saleId = saleId;
    }

    public Long getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(Long detailsId) {
        this.detailsId = detailsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getSaleId() {
        return saleId;
    }

    public void setSaleId(Long saleId) {
        this.saleId = saleId;
    }

    /**
     * Copies the id at call time: a null sale, or a sale whose id is still null, sets saleId to
     * null, and later changes to the sale's id are not seen here.
     */
    public void setSale(Sale sale) {
        this.saleId = sale == null ? null : sale.getSaleId();
    }

}
