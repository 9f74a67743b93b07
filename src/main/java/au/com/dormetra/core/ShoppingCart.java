/*
 * Keeps the cart's client-side state in static fields and sends the add-to-cart and clear-cart
 * requests. addToCart builds the parameters and sendAddToCart posts them; when the server accepts,
 * the count goes up by one and the sale is recorded. Count changes go through adjustCartCount or
 * setCartCount, which drop the selected sale once the count is zero or less.
 */
package au.com.dormetra.core;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.product.ProductDetailFragment2;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart {
    /**
     * Sale of the last accepted add. It becomes null when the count reaches zero or below, or when
     * resetSelectedSale runs.
     */
    private static String selectedSaleId = null;
    /**
     * Changed only through adjustCartCount and setCartCount, and never clamped.
     */
    private static int cartCount = 0;
    /**
     * Set only by setCartTotal; clearing the cart or zeroing the count leaves it as it was.
     */
    private static double cartTotal = 0d;
    public static final JSONArray emptyItems = new JSONArray();

    /**
     * The quantity is always "1", so an accepted add raises the count by exactly one. The other
     * fixed values go to the server as they are.
     */
    public static void addToCart(final BaseFragment fragment, final String itemID, final String saleID,
                                 String sizeID, JSONArray customizableItemsDetails, final String itemName, final double itemPrice) throws JSONException {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("applicationType", 0);
        paramMap.put("countryID", CommonUtils.siteCode);
        paramMap.put("languageID", CommonUtils.channel);
        paramMap.put("imageSize", "100");
        paramMap.put("saleID", saleID);
        paramMap.put("itemID", itemID);
        paramMap.put("sizeID", sizeID);
        paramMap.put("quantity", "1");
        paramMap.put("modificator", 32);
        paramMap.put("customizableItemDetails", customizableItemsDetails);
        sendAddToCart(fragment, paramMap, itemID, itemName, itemPrice);
    }

    /**
     * The callback casts fragment to ProductDetailFragment2 on every path, so fragment must be
     * one. An accepted add records the sale, raises the count, then resets and redraws the
     * fragment. A refused add shows the server's message, and a failed request only calls
     * onAddToCartFailed.
     */
    private static void sendAddToCart(final BaseFragment fragment, final HashMap<String, Object> paramMap, final String itemID, final String itemName, final double itemPrice) {
        final BaseResponse response = new BaseResponse();
        new ApiRequest(fragment, ApiRequest.addItemToCart,
                paramMap,
                response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                if(response.isResult()){
                    ((ProductDetailFragment2)fragment).onAddedToCart();
                    // Recorded before the count changes: if the count was -1, adding one gives 0
                    // and adjustCartCount clears the sale just set.
                    selectedSaleId = (String) paramMap.get("saleID");
                    adjustCartCount(fragment.getBaseActivity(), 1);
                    ToastUtils.showToast(((ProductDetailFragment2) fragment).getBaseActivity(), "Added to Cart");
                    AnalyticsLogger.logFacebookAddToCart(((ProductDetailFragment2) fragment).getBaseActivity(), itemID, itemName, itemPrice);
                    ((ProductDetailFragment2)fragment).resetSelection();
                    ((ProductDetailFragment2)fragment).refreshView();
                    ((ProductDetailFragment2)fragment).getBaseActivity().getPrefs().setHasActiveCartSession(true);
                } else {
                    ToastUtils.showToast(((ProductDetailFragment2)fragment).getBaseActivity(), response.getMessage());
                    ((ProductDetailFragment2)fragment).onAddToCartFailed();
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
                ((ProductDetailFragment2)fragment).onAddToCartFailed();
            }
        }).execute();
    }

    /**
     * An error object shows its message and leaves the count unchanged. Otherwise the count
     * becomes zero, and the toast and onSuccess follow only when a callback was given.
     */
    public static void clearCart(final BaseActivity activity, final CartCallback callback){
        BaseResponse response = new BaseResponse();
        new ApiRequest(activity, ApiRequest.clearOrder, null, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonResult) {
                super.onSuccess(statusCode, jsonResult);
                if(response.getError() != null){
                    ToastUtils.showToast(activity, response.getError().getMessage());
                } else {
                    ShoppingCart.setCartCount(activity, 0);
                    if(callback != null){
                        ToastUtils.showToast(activity, "Cleared Shopping Cart");
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                super.onFailure(error, errorResponse);
                // A failed request changes no local state.
                if(callback != null){
                    callback.onFailure();
                }
            }
        }).execute();
    }

    /**
     * The count is not clamped, so 1 with a delta of -2 gives -1. At zero or below, the selected
     * sale is cleared. The options menu (the toolbar's cart count) is refreshed when an activity is
     * given.
     */
    public static void adjustCartCount(final BaseActivity activity, int delta) {
        cartCount += delta;
        if (cartCount <= 0) {
            selectedSaleId = null;
        }
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Replaces the count rather than adding to it. Logout passes 0, which also clears the selected
     * sale. A null activity skips the options-menu refresh.
     */
    public static void setCartCount(final BaseActivity activity, int value) {
        cartCount = value;
        if (cartCount <= 0) {
            selectedSaleId = null;
        }
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public static void resetSelectedSale() {
        selectedSaleId = null;
    }

    public static void setCartTotal(double total){
        cartTotal = total;
    }

    public static double getCartTotal() {
        return cartTotal;
    }

    public static int getCartCount() {
        return cartCount;
    }
}
