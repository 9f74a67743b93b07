package au.com.dormetra.product;

import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.network.ApiCallback;

/**
 * Pricing request callback. It fills valueObject and pricing on the fragment, then rebinds.
 */
class ProductDetailFragment$1 extends ApiCallback {
  final ProductDetailFragment this$0;
  
  ProductDetailFragment$1(final ProductDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void onFailure(final Throwable t, final JSONObject jsonObject) {
    super.onFailure(t, jsonObject);
  }
  
  @Override
  public void onSuccess(final int n, final JSONObject jsonObject) {
    super.onSuccess(n, jsonObject);
    try {
      // the value may be wrapped in a "d" object or sit at the top level
      try {
        this$0.valueObject = jsonObject.getJSONObject("d").getJSONObject("Value");
      }
      catch (JSONException ex) {
        this$0.valueObject = jsonObject.getJSONObject("Value");
      }
      // If both lookups or "Pricing" fail, the error is printed and the fields keep whatever was
      // last assigned.
      this$0.pricing = this$0.valueObject.getString("Pricing");
    }
    catch (JSONException ex2) {
      ex2.printStackTrace();
    }
    // Runs even after a parse failure, using old or partly updated values.
    this$0.bindPricing();
  }
}
