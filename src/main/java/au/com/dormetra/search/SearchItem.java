/*
 * Holds one product hit, filled by SearchResponseMapper.mapHits and read by the grid adapter and
 * by the tap handler in SearchFragment. Size name, brand, size id and object id are stored but
 * have no getters here, so only the name, image URL, prices and the product and sale ids can be
 * read back.
 */
package au.com.dormetra.search;

public class SearchItem {
    private String name;
    private String imageUrl;
    private String sizeName;
    private double price;
    /**
     * Recommended price; 0 makes the grid show no struck-through price.
     */
    private double rrp;
    private String brand;
    private String productId;
    private String saleId;
    private String sizeId;
    private String objectId;

    public SearchItem() {

    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }

    public double getRrp() {
        return rrp;
    }
    public void setRrp(double rrp) {
        this.rrp = rrp;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductId() {
        return productId;
    }
    /**
     * Receives the hit's itemid field.
     */
    public void setProductId(String itemId) {
        this.productId = itemId;
    }

    public String getSaleId() {
        return saleId;
    }
    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
