/*
 * Shows a sale's pricing, returns and shipping text behind three tabs, all read from one details
 * reply. onActivityCreated wires the tabs and then either requests the details or, when
 * valueObject already holds them, draws the pricing at once. PricingCallback stores the reply on
 * the fragment and calls bindPricing. Returns and shipping are read from valueObject on every tap
 * rather than kept apart, so until the reply arrives those tabs show empty text. Demo mode and the
 * login state choose between the public and the signed-in request.
 */
package au.com.dormetra.product;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.OrderDetailsResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * A sale's information, one part at a time: pricing (shown first), returns and shipping, from
 * Get(Public)SaleDetails. Argument: "saleId".
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * The reply's Value: Pricing, Returns and Shipping as HTML.
     */
    JSONObject valueObject;
    /**
     * The Pricing HTML, kept apart so bindPricing can redraw it without reading valueObject again.
     * It stays null until a reply supplies it, and bindPricing then shows empty text.
     */
    String pricing;

    private TextView infoText;
    private View pricingTab;
    private View returnsTab;
    private View shippingTab;

    public static ProductDetailFragment newInstance(String saleId) {
        Bundle args = new Bundle();
        args.putString("saleId", saleId);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflate(R.layout.sale_info_fragment);
        getBaseActivity().setHeaderTitle(getString(R.string.sale_info_title));
        infoText = (TextView) view.findViewById(R.id.sale_info_text);
        pricingTab = view.findViewById(R.id.sale_info_pricing);
        returnsTab = view.findViewById(R.id.sale_info_returns);
        shippingTab = view.findViewById(R.id.sale_info_shipping);
        pricingTab.setOnClickListener(v -> bindPricing());
        returnsTab.setOnClickListener(v -> showPart(returnsTab, "Returns"));
        shippingTab.setOnClickListener(v -> showPart(shippingTab, "Shipping"));

        // valueObject lives on the fragment instance. When the view is rebuilt for the same
        // instance, the request is skipped and the stored pricing is drawn.
        if (valueObject == null) {
            String saleId = getArguments().getString("saleId");
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The argument key is "saleId", but the request parameter is spelled "saleID".
            params.put("saleID", saleId);
            String method = CommonUtils.isDemoMode() && !ApacsaleApplication.instance.loggedIn
                    ? ApiRequest.getPublicSaleDetails : ApiRequest.getSaleDetails;
            new ApiRequest(this, method, params, new OrderDetailsResponse(saleId), new PricingCallback(this)).execute();
        } else {
            bindPricing();
        }
    }

    void bindPricing() {
        // bindPricing is also called from PricingCallback whenever the reply comes in. It draws
        // nothing unless isViewReady reports the view usable, so a late reply only updates the
        // fields.
        if (!isViewReady()) {
            return;
        }
        activateTab(pricingTab);
        infoText.setText(pricing == null ? "" : Html.fromHtml(pricing));
    }

    private void showPart(View tab, String key) {
        activateTab(tab);
        // optString gives "" for a missing key, so an absent part shows as empty text instead of
        // throwing.
        infoText.setText(valueObject == null ? "" : Html.fromHtml(valueObject.optString(key)));
    }

    private void activateTab(View tab) {
        // Exactly one tab ends up activated, because each tab compares itself with tab. For
        // example, tapping returns sets pricing to false, returns to true and shipping to false.
        pricingTab.setActivated(tab == pricingTab);
        returnsTab.setActivated(tab == returnsTab);
        shippingTab.setActivated(tab == shippingTab);
    }

    /**
     * Pricing request callback. It fills valueObject and pricing on the fragment, then rebinds.
     */
    static class PricingCallback extends ApiCallback {
      /**
       * The callback writes valueObject and pricing straight onto this fragment even if its view
       * has gone; bindPricing then decides whether anything is drawn.
       */
      final ProductDetailFragment fragment;
  
      PricingCallback(final ProductDetailFragment fragment) {
        this.fragment = fragment;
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
            fragment.valueObject = jsonObject.getJSONObject("d").getJSONObject("Value");
          }
          catch (JSONException ex) {
            fragment.valueObject = jsonObject.getJSONObject("Value");
          }
          // If both lookups or "Pricing" fail, the error is printed and the fields keep whatever was
          // last assigned.
          fragment.pricing = fragment.valueObject.getString("Pricing");
        }
        catch (JSONException ex2) {
          ex2.printStackTrace();
        }
        // Runs even after a parse failure, using old or partly updated values.
        fragment.bindPricing();
      }
    }
}
