/*
 * Shows one product and lets the user add it to the cart. onActivityCreated reads the arguments
 * and draws them at once through bindView, then loadDetails requests the item details.
 * ItemDetailsCallback stores the reply in details, overrides price and availability from it and
 * calls bindView again, which rebuilds the photos, sizes and personalisation rows. SizeSelector
 * and SizeClickListener share sizeViews and selectedPrice with the fragment, and addToCart checks
 * the size and collectPersonalisation before handing the line to ShoppingCart. bindView publishes
 * share data into static fields, and onDestroyView clears them.
 */
package au.com.dormetra.product;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductDetail;
import au.com.dormetra.model.ProductPrice;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.SaleResponse;
import au.com.dormetra.share.ShareHelper;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.Fonts;
import au.com.dormetra.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * One product of a sale: its photos (a tap opens the gallery), price and RRP, sizes, the
 * personalisation fields it offers, the add-to-cart button, the sale's information and, in the
 * toolbar, the share button. Data from Get(Public)ItemDetails.
 *
 * Arguments (newInstance builds them): "saleId", "productId", "productName", "productPrice"
 * (double), "productRrp" (double), "available" (boolean) and "productImageUrlString".
 */
public class ProductDetailFragment2 extends BaseFragment {

    /**
     * The size views in order; the one chosen is activated.
     */
    List<View> sizeViews = new ArrayList<View>();
    /**
     * The size chosen, or null.
     */
    ProductPrice selectedPrice;

    private String saleId;
    private String productId;
    private String productName;
    private double price;
    private double rrp;
    private boolean available;
    private String imageUrl;

    /**
     * The last successful details reply. Throughout the class, a null here selects the argument
     * values and a non-null value selects the server's values.
     */
    private SaleResponse details;
    /**
     * The raw reply as text, published as ShareHelper.shareContent by bindView.
     */
    private String detailsJson;
    /**
     * Holds one field per option of details.getCustomizableItems(), in the same order.
     * collectPersonalisation pairs them by index, so the two lists must always be rebuilt
     * together.
     */
    private final List<TextView> personalisationFields = new ArrayList<TextView>();

    private View rootView;
    private Button addButton;
    private SizeSelector sizeSelector;

    public static ProductDetailFragment2 newInstance(String saleId, String productId, String productName,
            double price, double rrp, boolean available, String imageUrl) {
        Bundle args = new Bundle();
        args.putString("productName", productName);
        args.putDouble("productRrp", rrp);
        args.putDouble("productPrice", price);
        args.putBoolean("available", available);
        args.putString("productId", productId);
        args.putString("saleId", saleId);
        args.putString("productImageUrlString", imageUrl);
        ProductDetailFragment2 fragment = new ProductDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        saleId = args.getString("saleId");
        productId = args.getString("productId");
        productName = args.getString("productName");
        imageUrl = args.getString("productImageUrlString");
        // Once details are held, price and available come from the server. Reading the arguments
        // again when the view is rebuilt would overwrite those values.
        if (details == null) {
            price = args.getDouble("productPrice");
            rrp = args.getDouble("productRrp");
            available = args.getBoolean("available", true);
        }

        rootView = inflate(R.layout.product_detail);
        addButton = (Button) rootView.findViewById(R.id.product_add_button);
        addButton.setOnClickListener(v -> addToCart());
        rootView.findViewById(R.id.product_sale_info_button).setOnClickListener(
                v -> getBaseActivity().showFragment(ProductDetailFragment.newInstance(saleId), R.id.contentBody));
        sizeSelector = new SizeSelector(this, (LinearLayout) rootView.findViewById(R.id.product_sizes));

        getBaseActivity().setHeaderTitle(productName);
        getBaseActivity().configureActionBar(true, true, true);

        bindView();
        // The request is made only while no reply is held. A rebuilt view reuses details, and
        // refreshView is how a reload is forced.
        if (details == null) {
            loadDetails();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The share button and what it shares belong to this screen only.
        ApacsaleApplication.appReady = true;
        ApacsaleApplication.productPrice = null;
        ShareHelper.shareContent = null;
        ShareHelper.shareImageUrl = null;
        // The activity may already be gone at this point, so the action bar is reset only when
        // there is one.
        if (getBaseActivity() != null) {
            getBaseActivity().configureActionBar(true, true, false);
        }
    }

    private void loadDetails() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("saleID", saleId);
        params.put("itemID", productId);
        String method = CommonUtils.isDemoMode() && !ApacsaleApplication.instance.loggedIn
                ? ApiRequest.getPublicItemDetails : ApiRequest.getItemDetails;
        SaleResponse response = new SaleResponse(saleId);
        // The same SaleResponse object is given to the request to fill and to the callback to
        // read. This lets the callback see the parsed product, sizes and error.
        new ApiRequest(this, method, params, response, new ItemDetailsCallback(response)).execute();
    }

    /**
     * Shows what is known: the arguments until the details arrive, then the details.
     */
    private void bindView() {
        // The loading indicator shows until a reply has been stored. onLoadFailed hides it on
        // failure.
        rootView.findViewById(R.id.product_loading).setVisibility(details == null ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.product_name)).setText(productName);

        Product product = details == null ? null : details.getProduct();
        // The server's PriceLabel and RrpString are the price and RRP as the store writes them.
        String priceText = product == null ? "" : CommonUtils.emptyIfNull(product.getThumbnailUrl());
        // Falls back to the argument price. For example, with no details, or an empty server
        // label, and a price of 12.5, the text is CommonUtils.formatPrice(12.5).
        if (priceText.isEmpty()) {
            priceText = CommonUtils.formatPrice(price);
        }
        String rrpText = product == null ? "" : CommonUtils.emptyIfNull(product.getProductUrl());
        // An RRP of 0 or less counts as none, so the struck-through field stays empty instead of
        // showing a zero price.
        if (rrpText.isEmpty() && rrp > 0) {
            rrpText = CommonUtils.formatPrice(rrp);
        }

        TextView priceView = (TextView) rootView.findViewById(R.id.product_price);
        priceView.setTypeface(Fonts.priceFont);
        priceView.setText(priceText);
        TextView rrpView = (TextView) rootView.findViewById(R.id.product_rrp);
        rrpView.setText(rrpText);
        rrpView.setPaintFlags(rrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView descriptionView = (TextView) rootView.findViewById(R.id.product_description);
        descriptionView.setText(product == null || product.getSize() == null ? "" : Html.fromHtml(product.getSize()));

        ArrayList<String> photoUrls = getPhotoUrls();
        ((ViewPager) rootView.findViewById(R.id.product_photos)).setAdapter(new PhotoPagerAdapter(photoUrls,
                v -> getBaseActivity().showFragment(ProductGalleryFragment.newInstance(photoUrls, (Integer) v.getTag()), R.id.contentBody)));

        // Without details, an empty list hides the sizes label and clears any size views left from
        // before.
        List<ProductPrice> sizes = details == null ? new ArrayList<ProductPrice>() : details.getSizes();
        rootView.findViewById(R.id.product_sizes_label).setVisibility(sizes.isEmpty() ? View.GONE : View.VISIBLE);
        sizeSelector.bind(sizes);
        bindPersonalisation();

        addButton.setEnabled(available);
        addButton.setText(available ? R.string.product_add_to_cart : R.string.product_sold_out);

        // What the toolbar's share button shares (ShareHelper.requestShareEvent).
        ApacsaleApplication.appReady = false;
        ApacsaleApplication.selectedSaleId = saleId;
        ApacsaleApplication.selectedItemId = productId;
        ApacsaleApplication.productPrice = priceText;
        ShareHelper.shareContent = detailsJson;
        // Shares the first photo, or null when there are none, for example when the details list
        // no photos and no argument URL was given.
        ShareHelper.shareImageUrl = photoUrls.isEmpty() ? null : photoUrls.get(0);
    }

    private ArrayList<String> getPhotoUrls() {
        ArrayList<String> photoUrls = new ArrayList<String>();
        if (details != null) {
            for (ProductDetail photo : details.getPhotos()) {
                if (photo.getValue() != null) {
                    photoUrls.add(photo.getValue());
                }
            }
        }
        // The argument's image is used only when the details give no photo with a value. This way
        // the pager still shows the thumbnail before the reply arrives.
        if (photoUrls.isEmpty() && imageUrl != null && !imageUrl.isEmpty()) {
            photoUrls.add(imageUrl);
        }
        return photoUrls;
    }

    /**
     * One row per option: a text field, or, for an option with a list of values, a field that
     * opens the list in a dialog.
     */
    private void bindPersonalisation() {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.product_personalisation);
        // Clearing both the views and the list first keeps field i matched to option i after every
        // rebind.
        container.removeAllViews();
        personalisationFields.clear();
        if (details == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (PersonalisationOption option : details.getCustomizableItems()) {
            View row = inflater.inflate(R.layout.product_personalisation_row, container, false);
            ((TextView) row.findViewById(R.id.personalisation_title)).setText(option.getTitle());
            TextView field;
            // An option with at least one enum element gets the tappable choice view. An option
            // with a null or empty list gets the editable text view.
            if (option.getEnumElements() != null && !option.getEnumElements().isEmpty()) {
                field = (TextView) row.findViewById(R.id.personalisation_choice);
                field.setOnClickListener(v -> showChoices(option, (TextView) v));
            } else {
                EditText text = (EditText) row.findViewById(R.id.personalisation_text);
                text.setHint(option.getWatermark());
                // A max length of 0 or less adds no input limit.
                if (option.getMaxLength() > 0) {
                    text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(option.getMaxLength()) });
                }
                field = text;
            }
            // Only the widget chosen for this row is made visible. The other one stays as the
            // layout defines it.
            field.setVisibility(View.VISIBLE);
            personalisationFields.add(field);
            container.addView(row);
        }
    }

    private void showChoices(PersonalisationOption option, TextView label) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(option.getTitle());
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new PersonalisationAdapter(option.getEnumElements(), label, dialog));
        dialog.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * The entered values as [{"key": option key, "value": text}], leaving out empty ones; null,
     * after the complaint, when a required value is missing or a value doesn't match its option's
     * pattern.
     */
    private JSONArray collectPersonalisation() throws JSONException {
        List<PersonalisationOption> options = details == null ? new ArrayList<PersonalisationOption>()
                : details.getCustomizableItems();
        // With no options, ShoppingCart.emptyItems is sent in place of a new empty array.
        if (options.isEmpty()) {
            return ShoppingCart.emptyItems;
        }
        JSONArray values = new JSONArray();
        for (int i = 0; i < options.size(); i++) {
            PersonalisationOption option = options.get(i);
            // Relies on personalisationFields having one entry per option in the same order, as
            // bindPersonalisation builds them. Values are trimmed, so spaces alone count as empty.
            String value = personalisationFields.get(i).getText().toString().trim();
            boolean missing = value.isEmpty() && option.isSelected();
            // An empty value fails only when option.isSelected() is true. The pattern is tested
            // with find(), so it may match anywhere in the value; for example, the pattern [0-9]
            // accepts "ab1".
            boolean invalid = !value.isEmpty() && option.getPattern() != null
                    && !Pattern.compile(option.getPattern()).matcher(value).find();
            if (missing || invalid) {
                DialogUtils.showMessage(getBaseActivity(),
                        getString(R.string.product_enter_personalisation, option.getTitle()), null);
                return null;
            }
            if (!value.isEmpty()) {
                // Each entry is keyed by option.getSelectedValue(), not by the title shown to the
                // user.
                values.put(new JSONObject().put("key", option.getSelectedValue()).put("value", value));
            }
        }
        return values;
    }

    private void addToCart() {
        // A size is demanded only when the details list sizes. Before the reply, or for a product
        // without sizes, the size label sent is "".
        if (details != null && !details.getSizes().isEmpty() && selectedPrice == null) {
            DialogUtils.showMessage(getBaseActivity(), getString(R.string.product_select_size), null);
            return;
        }
        try {
            JSONArray personalisation = collectPersonalisation();
            if (personalisation == null) {
                return;
            }
            // The button stays disabled while the add is pending. onAddedToCart or
            // onAddToCartFailed re-enable it, and only when the product is available.
            addButton.setEnabled(false);
            ShoppingCart.addToCart(this, productId, saleId, selectedPrice == null ? "" : selectedPrice.getLabel(),
                    personalisation, productName, price);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error is handled like a failed add, so the button comes back.
            onAddToCartFailed();
        }
    }

    public void onAddedToCart() {
        addButton.setEnabled(available);
    }

    public void onAddToCartFailed() {
        addButton.setEnabled(available);
    }

    /**
     * Clears the chosen size and the personalisation entered.
     */
    public void resetSelection() {
        // With selectedPrice cleared, addToCart asks for a size again before the next add.
        selectedPrice = null;
        for (View sizeView : sizeViews) {
            sizeView.setActivated(false);
        }
        for (TextView field : personalisationFields) {
            field.setText("");
        }
    }

    /**
     * Reloads the details, so sizes sold in the meantime show as sold out.
     */
    public void refreshView() {
        // The reply runs bindView again and resets selectedPrice, so the size views are rebuilt
        // from fresh stock.
        loadDetails();
    }

    private class ItemDetailsCallback extends ApiCallback {
        private final SaleResponse response;

        ItemDetailsCallback(SaleResponse response) {
            this.response = response;
        }

        @Override
        public void onSuccess(int statusCode, JSONObject content) {
            super.onSuccess(statusCode, content);
            // The reply can arrive after the fragment has left its activity. In that case nothing
            // is touched, since getString and the views need it attached.
            if (!isAdded()) {
                return;
            }
            Product product = response.getProduct();
            // A reply with an error or no product leaves details as it was, so the screen keeps
            // what it showed. Only the loading indicator and a toast change.
            if (response.getError() != null || product == null) {
                onLoadFailed(response.getError() != null ? response.getError().getMessage() : null);
                return;
            }
            details = response;
            detailsJson = content.toString();
            // A null field in the reply keeps the argument value. For example, a product price of
            // 20 replaces an argument price of 25, while a null price keeps 25.
            if (product.getPrice() != null) {
                price = product.getPrice();
            }
            if (product.getReviewCount() != null) {
                // available becomes true exactly when product.getReviewCount() is above 0. For
                // example, 0 shows sold out and disables the add button.
                available = product.getReviewCount() > 0;
            }
            // The sizes are rebuilt from the new reply, and SizeSelector compares choices by
            // identity, so an earlier choice would never match again. Clearing it forces a fresh
            // choice.
            selectedPrice = null;
            bindView();
        }

        @Override
        public void onFailure(Throwable error, JSONObject content) {
            super.onFailure(error, content);
            if (isAdded()) {
                onLoadFailed(null);
            }
        }
    }

    private void onLoadFailed(String message) {
        // Hides the loading indicator so a failure doesn't look like endless loading. The server's
        // message is shown when there is one, and the generic text otherwise.
        rootView.findViewById(R.id.product_loading).setVisibility(View.GONE);
        ToastUtils.showToast(getBaseActivity(), message != null ? message : getString(R.string.product_load_failed));
    }

    /**
     * Shows one view per size in container; a tap chooses the size
     * (SizeClickListener). A size with no stock left can't be chosen.
     */
    static class SizeSelector {
        /**
         * Gives access to the fragment's sizeViews and selectedPrice, which SizeClickListener also
         * writes through this selector.
         */
        final ProductDetailFragment2 fragment;
        private final LinearLayout container;

        SizeSelector(ProductDetailFragment2 fragment, LinearLayout container) {
            this.fragment = fragment;
            this.container = container;
        }

        void bind(List<ProductPrice> sizes) {
            container.removeAllViews();
            // sizeViews is cleared together with the container, so it only ever holds the views
            // currently shown.
            fragment.sizeViews.clear();
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            for (ProductPrice size : sizes) {
                TextView sizeView = (TextView) inflater.inflate(R.layout.product_size_item, container, false);
                sizeView.setText(size.getCurrency());
                // A null getQuantityBreak counts as in stock, while 0 or less disables the view.
                // Android delivers no click to a disabled view, so that size can't be chosen.
                sizeView.setEnabled(size.getQuantityBreak() == null || size.getQuantityBreak() > 0);
                // The comparison is by identity, so a choice stays activated only across a rebind
                // with the same ProductPrice objects.
                sizeView.setActivated(size == fragment.selectedPrice);
                sizeView.setOnClickListener(new SizeClickListener(this, size));
                fragment.sizeViews.add(sizeView);
                container.addView(sizeView);
            }
        }
    }

    /**
     * Listens on one size view. It holds the ProductPrice that view stands for, and through
     * selector it reaches the fragment's sizeViews and selectedPrice.
     */
    static class SizeClickListener implements View.OnClickListener {
      final ProductPrice price;
      final ProductDetailFragment2.SizeSelector selector;
  
      SizeClickListener(ProductDetailFragment2.SizeSelector selector, ProductPrice selectedPrice) {
        this.selector = selector;
        price = selectedPrice;
      }
  
      @Override
      public void onClick(View view) {
        // Deactivates every size view, then activates only the tapped one and records its price, so
        // exactly one size shows as chosen. With no size views, only the tapped view is activated.
        for (int i = 0;; i++) {
          if (i >= selector.fragment.sizeViews.size()) {
            view.setActivated(true);
            selector.fragment.selectedPrice = price;
            return;
          }
          selector.fragment.sizeViews.get(i).setActivated(false);
        }
      }
    }
}
