/*
 * Turns a single product reply into a Product with its sizes, photos and personalisation options,
 * plus payment details. parse finds the Value object (under d, or else at the top level) and reads
 * SaleName. It then runs parseProduct, parseCustomizableItems and a PaymentDetailsMapper built
 * from this response. parseProduct has two paths. When a stored product's Sid matches the sale ID,
 * it updates that product and its stored sizes and saves new photos; otherwise it builds an
 * unsaved Product and in-memory size and photo lists. Whichever path runs fills the sizes and
 * photos lists that the getters return.
 */
package au.com.dormetra.response;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.model.OProductDao;
import au.com.dormetra.model.OProductPhotoDao;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductDetail;
import au.com.dormetra.model.ProductPrice;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.ourpay.PaymentDetailsMapper;
import au.com.dormetra.product.PersonalisationOption;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleResponse extends BaseResponse {

    private Product product;
    private PaymentDetails paymentResult;
    /**
     * Stays empty when Value can't be found or SaleName is missing.
     */
    private String saleName = "";
    private ArrayList<ProductPrice> sizes = new ArrayList<>();
    private ArrayList<ProductDetail> photos = new ArrayList<>();
    private ArrayList<PersonalisationOption> customizableItems = new ArrayList<>();
    /**
     * Set once by the constructor and used as the Sid when looking for a stored product.
     */
    private String saleId;

    public SaleResponse(String saleId) {
        this.saleId = saleId;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        JSONObject obj;
        try {
            obj = getData().getJSONObject("Value");
        } catch (JSONException e) {
            try {
                obj = json.getJSONObject("Value");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
        }

        // SaleName is read first, so if it is missing, the product, options and payment steps are
        // all skipped.
        try {
            saleName = obj.getString("SaleName");
            parseProduct(obj);
            parseCustomizableItems(obj);
            PaymentDetailsMapper mapper = new PaymentDetailsMapper(this);
            this.paymentResult = mapper.getDetails();
            LogUtil.debug("S666_Result", "Ourpay State: " + paymentResult.getState());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * CustomizableItemDetails holds a JSON string, which is parsed again into an object with
     * properties and required. Each property whose value is an object becomes a
     * PersonalisationOption through Gson, with its key as the selected value and position -1. It
     * is marked selected only if the key appears, ignoring case, in required. For example,
     * properties colour and text with required ["Text"] give two options, with only text selected.
     * A null field clears the list; other JSON errors end the walk and keep the options already
     * added.
     */
    private void parseCustomizableItems(JSONObject obj) {
        try {

            if (obj.isNull("CustomizableItemDetails")) {
                customizableItems.clear();
                return;
            }

            JSONObject customizableItemDetails = JSONObjectInstrumentation.init(obj.getString("CustomizableItemDetails"));
            JSONObject properties = customizableItemDetails.getJSONObject("properties");
            JSONArray required = customizableItemDetails.getJSONArray("required");

            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (properties.get(key) instanceof JSONObject) {
                    JSONObject property = properties.getJSONObject(key);
                    Gson gson = new Gson();
                    // property is always a JSONObject here, so the instrumented toString branch is
                    // the one taken.
                    PersonalisationOption personalisationOption = GsonInstrumentation.fromJson(gson, !(property instanceof JSONObject) ? property.toString() : JSONObjectInstrumentation.toString(property), PersonalisationOption.class);
                    personalisationOption.setSelectedValue(key);
                    personalisationOption.setSelected(false);
                    personalisationOption.setPosition(-1);

                    for (int i = 0; i < required.length(); i++) {
                        String req = required.getString(i);
                        if (req.equalsIgnoreCase(key)) {
                            personalisationOption.setSelected(true);
                            break;
                        }
                    }

                    customizableItems.add(personalisationOption);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseProduct(JSONObject obj) {

        // Is product in db?
        List<Product> products = ApacsaleApplication.instance.repository.getProductDao().queryBuilder()
                .where(OProductDao.Properties.Sid.eq(getSaleId())).list();

        // Stored-product path, in this order: sizes are updated first, then five fields are set
        // and saved, then new photos are attached. A JSONException stops the remaining steps, but
        // product is still set to the stored row.
        if (!products.isEmpty()) {

            Product oProduct = products.get(0);

            try {
                updateSizes(oProduct, obj.getJSONArray("Sizes"));
                oProduct.setSize(obj.getString("Description"));
                oProduct.setProductUrl(obj.getString("RrpString"));
                oProduct.setThumbnailUrl(obj.getString("PriceLabel"));
                oProduct.setReviewCount(obj.getInt("Qty"));
                oProduct.setPrice(obj.getDouble("UserPrice"));
                saveProduct(oProduct);
                JSONArray images = obj.getJSONArray("Images");
                for (int j = 0; j < images.length(); j++) {
                    // BrandID is copied into every image object, and that object is later passed
                    // whole to buildImageUrl.
                    images.getJSONObject(j).put("BrandID", obj.getString("BrandID"));
                }

                attachPhotos(images, oProduct);

            } catch (JSONException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            product = oProduct;

        } else {

            // parseSizes and parsePhotos handle their own errors. A missing Images or BrandID
            // leaves product null. A field that fails after the Product is created leaves product
            // set but only partly filled.
            try {
                // Try parse first, if it fails don't create objects
                parseSizes(obj.getJSONArray("Sizes"));
                JSONArray images = obj.getJSONArray("Images");
                for (int j = 0; j < images.length(); j++) {
                    images.getJSONObject(j).put("BrandID", obj.getString("BrandID"));
                }
                parsePhotos(images);

                product = new Product();
                product.setSize(obj.getString("Description"));
                product.setProductUrl(obj.getString("RrpString"));
                product.setThumbnailUrl(obj.getString("PriceLabel"));
                product.setReviewCount(obj.getInt("Qty"));
                product.setPrice(obj.getDouble("UserPrice"));
            } catch (JSONException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Builds one unsaved ProductDetail per image, with PreviewHeight as position and PreviewWidth
     * as sort order. A failing key leaves that photo partly filled, but it is still added.
     */
    private void parsePhotos(JSONArray photos) {
        for (int i = 0; i < photos.length(); i++) {
            ProductDetail photo = new ProductDetail();
            try {
                JSONObject obj = photos.getJSONObject(i);
                photo.setLabel(obj.getString("ID"));
                photo.setPosition(obj.getInt("PreviewHeight"));
                photo.setSortOrder(obj.getInt("PreviewWidth"));
                photo.setValue(buildImageUrl(obj));
                photo.setCode(obj.getString("SmallThumbnail"));
                photo.setUnit(obj.getString("Thumbnail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.photos.add(photo);
        }
    }

    /**
     * ID, Name and Qty go to label, currency and quantity break. A bad element ends the loop, and
     * the sizes already added are kept.
     */
    private void parseSizes(JSONArray sizes) {
        try {
            for (int i = 0; i < sizes.length(); i++) {
                JSONObject obj = sizes.getJSONObject(i);
                ProductPrice size = new ProductPrice();
                size.setLabel(obj.getString("ID"));
                size.setCurrency(obj.getString("Name"));
                size.setQuantityBreak(obj.getInt("Qty"));
                this.sizes.add(size);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only images whose ID has no stored photo are created, saved and added to photos. Images
     * already stored are skipped, so they do not appear in the photos list.
     */
    private void attachPhotos(JSONArray images, Product oProduct) {
        for (int i = 0; i < images.length(); i++) {
            try {

                ProductDetail photo = findPhotoById(images.getJSONObject(i).getString("ID"));
                if (photo != null) {
                    continue;
                }

                photo = createPhoto(images.getJSONObject(i), oProduct);
                photos.add(photo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private ProductDetail findPhotoById(String id) {

        List<ProductDetail> results = ApacsaleApplication.instance.repository.getProductPhotoDao().queryBuilder()
                .where(OProductPhotoDao.Properties.Sid.eq(id)).list();
        return results.isEmpty() ? null : results.get(0);

    }

    /**
     * Uses the same mapping as parsePhotos, plus the parent product ID. The photo is saved with
     * insertOrReplace even if a key was missing.
     */
    private ProductDetail createPhoto(JSONObject jsonObject, Product oProduct) {
        ProductDetail photo = new ProductDetail();
        try {
            photo.setLabel(jsonObject.getString("ID"));
            photo.setPosition(jsonObject.getInt("PreviewHeight"));
            photo.setSortOrder(jsonObject.getInt("PreviewWidth"));
            photo.setValue(buildImageUrl(jsonObject));
            photo.setParentId(oProduct.getProductId());
            photo.setCode(jsonObject.getString("SmallThumbnail"));
            photo.setUnit(jsonObject.getString("Thumbnail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        savePhoto(photo);
        return photo;
    }

    private void savePhoto(ProductDetail photo) {
        ApacsaleApplication.instance.repository.getProductPhotoDao().insertOrReplace(photo);
    }

    /**
     * Copies ID to ImageID and Preview to File inside the image object, changing it in place. The
     * whole object is then passed to AppUtil.getBrandImageUrl. If Preview is missing, ImageID is
     * still added.
     */
    private String buildImageUrl(JSONObject photo) {
        try {
            photo.put("ImageID", photo.getString("ID"));
            photo.put("File", photo.getString("Preview"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppUtil.getBrandImageUrl(photo);
    }

    /**
     * For each stored price, the first reply size whose ID equals its label (ignoring case) sets
     * its quantity and Index position; the price is then saved and added to sizes. Stored prices
     * with no match are left unchanged and not listed, and reply sizes with no stored price are
     * ignored. For example, stored labels A and B with reply sizes b and C give one update, for B.
     */
    private void updateSizes(Product oProduct, JSONArray sizes) {
        List<ProductPrice> productSizes = oProduct.getPrices();

        if (!productSizes.isEmpty()) {
            // Update sizes
            for (int i = 0; i < productSizes.size(); i++) {
                ProductPrice productPrice = productSizes.get(i);
                // Match on size ID and update values
                for (int j = 0; j < sizes.length(); j++) {
                    try {
                        JSONObject jsonSize = sizes.getJSONObject(j);
                        String sizeId = jsonSize.getString("ID");
                        if (sizeId.equalsIgnoreCase(productPrice.getLabel())) {
                            productPrice.setQuantityBreak(jsonSize.getInt("Qty"));
                            productPrice.setPosition(jsonSize.getInt("Index"));
                            saveSize(productPrice);
                            this.sizes.add(productPrice);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses update rather than insert, so it applies only to a product already in the database.
     */
    private void saveProduct(Product oProduct) {
        ApacsaleApplication.instance.repository.getProductDao().update(oProduct);
    }

    private void saveSize(ProductPrice size) {
        ApacsaleApplication.instance.repository.getProductPriceDao().update(size);
    }

    public Product getProduct() {
        return product;
    }

    public ArrayList<ProductDetail> getPhotos() {
        return photos;
    }

    public ArrayList<ProductPrice> getSizes() {
        return sizes;
    }

    public ArrayList<PersonalisationOption> getCustomizableItems() {
        return customizableItems;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getSaleName() {
        return saleName;
    }

    public PaymentDetails getPaymentResult() {
        return paymentResult;
    }

}
