/*
 * Shows the cart as a list of order items with a summary footer holding vouchers, address,
 * delivery, payment, total and buttons. Each cart change goes through send, which pairs a fresh
 * CheckoutSummaryResponse with a SummaryCallback. On success, showSummary refreshes the shared
 * cart total and count, the host's payment flags, the items, appliedVouchers and deliveryOptions.
 * On a refusal or failure, appliedVouchers is rebuilt from the last summary. Adding a voucher
 * takes two calls: addVoucherByKey turns the typed key into an ID, then applyVouchers sends the
 * full ID list, and onPrimaryActionClick leads checkout through whatever the cart still lacks.
 */
package au.com.dormetra.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkoutpayment.AddPaymentFragment;
import au.com.dormetra.checkoutpayment.PaymentManager;
import au.com.dormetra.checkoutpayment.PaymentMethodFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CartCallback;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.delivery.DeliveryOptionHelper;
import au.com.dormetra.delivery.SelectDeliveryFragment;
import au.com.dormetra.m.checkout.BasketFragment;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.ourpay.OurPayOfferFragment;
import au.com.dormetra.payment.PaymentFragment;
import au.com.dormetra.response.CheckoutSummaryResponse;
import au.com.dormetra.response.VoucherResponse;
import au.com.dormetra.utils.ActionCallback;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The cart: its items with their quantities, vouchers, delivery address and option, the total,
 * and the way on to payment. Every cart call answers with the whole cart (GetCurrentOrder's
 * shape), which replaces what the screen shows. The host must be a BasketActivity.
 */
public class CartFragment extends BaseFragment implements OrderItemAdapter.CartListener {

    /**
     * IDs of the vouchers on the cart; ApplyVouchers sends the whole list.
     */
    JSONArray appliedVouchers = new JSONArray();

    /**
     * Last cart shown; null until the first successful answer, and several methods return early
     * while it is null.
     */
    private CheckoutSummaryResponse summary;
    /**
     * Rebuilt in every showSummary, so it is set whenever summary is non-null.
     */
    private DeliveryOptionHelper deliveryOptions;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    private final ArrayList<JSONObject> items = new ArrayList<>();
    private OrderItemAdapter adapter;

    private View cartView;
    private View emptyText;
    private View topActions;
    private View summaryView;
    private EditText voucherField;
    private TextView vouchersText;
    private View clearVouchersButton;
    private TextView addressText;
    private View deliveryRow;
    private TextView deliveryValue;
    private View paymentRow;
    private TextView paymentValue;
    private TextView totalValue;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = inflate(R.layout.fragment_cart);
        cartView = view.findViewById(R.id.cart_content);
        emptyText = view.findViewById(R.id.cart_empty_text);
        topActions = view.findViewById(R.id.cart_top_actions);
        view.findViewById(R.id.cart_button_checkout_top).setOnClickListener(new TopCheckoutClickListener(this));
        view.findViewById(R.id.cart_button_continue_top).setOnClickListener(new TopContinueClickListener(this));

        ListView listView = (ListView) view.findViewById(R.id.cart_list);
        // The footer is inflated against the list for layout parameters and added as a
        // non-selectable footer before setAdapter, so it scrolls below the items; older Android
        // versions require footers to be added before the adapter.
        summaryView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.cart_summary, listView, false);
        listView.addFooterView(summaryView, null, false);
        // Passing this as the CartListener routes item changes to updateOrderItem.
        adapter = new OrderItemAdapter(getBaseActivity(), items, this);
        listView.setAdapter(adapter);

        voucherField = (EditText) summaryView.findViewById(R.id.cart_voucher_code);
        vouchersText = (TextView) summaryView.findViewById(R.id.cart_vouchers_applied);
        clearVouchersButton = summaryView.findViewById(R.id.cart_voucher_clear);
        addressText = (TextView) summaryView.findViewById(R.id.cart_address_value);
        deliveryRow = summaryView.findViewById(R.id.cart_delivery_row);
        deliveryValue = (TextView) summaryView.findViewById(R.id.lblBasketDeliveryValue);
        paymentRow = summaryView.findViewById(R.id.cart_payment_row);
        paymentValue = (TextView) summaryView.findViewById(R.id.cart_payment_value);
        totalValue = (TextView) summaryView.findViewById(R.id.cart_total_value);

        summaryView.findViewById(R.id.cart_voucher_apply).setOnClickListener(v -> applyVoucher());
        // Clearing sends no voucher list; showSummary then rebuilds appliedVouchers from the
        // answer.
        clearVouchersButton.setOnClickListener(v -> sendRequest(ApiRequest.clearVouchers));
        summaryView.findViewById(R.id.cart_address_row).setOnClickListener(v -> openAddressList());
        deliveryRow.setOnClickListener(v -> openDeliveryOptions());
        paymentRow.setOnClickListener(v -> openPaymentMethods());
        // clearCart does not answer with the cart, so ClearCallback asks for it again on success.
        summaryView.findViewById(R.id.cart_button_clear).setOnClickListener(v -> ShoppingCart.clearCart(getBaseActivity(), new ClearCallback()));
        summaryView.findViewById(R.id.cart_button_checkout).setOnClickListener(new SummaryCheckoutClickListener(this));
        summaryView.findViewById(R.id.cart_button_continue).setOnClickListener(new SummaryContinueClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The OurPay screens hide the toolbar.
        showToolbar(true);
        getBaseActivity().setToolbarTitle("My Cart");
        // The payment row still shows the selection from the last load until the reload below
        // answers.
        getBaseActivity().setToolbarOptions(false, false, false);
        // Reloaded on every return, as the address, delivery and payment screens change the cart.
        sendRequest(ApiRequest.getCurrentOrder);
        // Meanwhile the payment row shows what the payment manager holds now (a payment attempt resets it).
        if (summary != null && getBasketActivity().getPaymentManager() != null) {
            showSelectedPaymentMethod();
        }
    }

    @Override
    public void refresh() {
        // Skipped while there is no view, since the answer would be drawn into views.
        if (isViewReady()) {
            sendRequest(ApiRequest.getCurrentOrder);
        }
    }

    private BasketActivity getBasketActivity() {
        return (BasketActivity) getBaseActivity();
    }

    private HashMap<String, Object> cartParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("imageSize", 100);
        return params;
    }

    /**
     * Sends a cart call whose answer is the whole cart. ApplyVouchers carries appliedVouchers.
     */
    void sendRequest(String apiMethod) {
        HashMap<String, Object> params = cartParams();
        // Only applyVouchers carries the ID list; every other call sends just the base parameters.
        if (apiMethod.equals(ApiRequest.applyVouchers)) {
            params.put("voucherIDs", appliedVouchers);
        }
        send(apiMethod, params);
    }

    private void send(String apiMethod, HashMap<String, Object> params) {
        // A fresh response per call is filled by ApiRequest and read by SummaryCallback, so calls
        // that overlap never share one.
        CheckoutSummaryResponse response = new CheckoutSummaryResponse();
        new ApiRequest(this, apiMethod, params, response, new SummaryCallback(response)).execute();
    }

    @Override
    public void updateOrderItem(JSONObject orderItem, String apiMethod) {
        HashMap<String, Object> params = cartParams();
        try {
            // If the item has no "ID", the trace is printed and the call still goes out without
            // orderItemID.
            params.put("orderItemID", orderItem.getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter picks apiMethod; the answer is drawn like any other cart answer.
        send(apiMethod, params);
    }

    private void applyVoucher() {
        String code = voucherField.getText().toString().trim();
        // A blank or spaces-only code such as "  " trims to empty, and nothing is sent.
        if (code.isEmpty()) {
            return;
        }
        // Built without imageSize, because this answer is a VoucherResponse and not the cart.
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("voucherKey", code);
        VoucherResponse voucher = new VoucherResponse();
        // AddVoucherCallback follows this with the applyVouchers call.
        new ApiRequest(this, ApiRequest.addVoucherByKey, params, voucher, new AddVoucherCallback(this, voucher)).execute();
    }

    void showError(String message) {
        hideProgress();
        DialogUtils.showMessage(getBaseActivity(), message, (dialog, which) -> dialog.dismiss());
        // A refused call leaves the cart as last shown, vouchers included.
        appliedVouchers = voucherIds(summary);
    }

    void handleRequestFailure() {
        hideProgress();
        // Same reset after a transport failure, so the next applyVouchers starts from what the
        // server holds.
        appliedVouchers = voucherIds(summary);
        ToastUtils.showToast(getBaseActivity(), "An error occurred.");
    }

    /**
     * Collects each voucher's "VoucherID". A null cart gives an empty array, and a voucher without
     * the key is skipped.
     */
    private static JSONArray voucherIds(CheckoutSummaryResponse cart) {
        JSONArray ids = new JSONArray();
        if (cart != null) {
            for (JSONObject voucher : cart.getVoucherList()) {
                try {
                    ids.put(voucher.getString("VoucherID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ids;
    }

    private void showSummary(CheckoutSummaryResponse cart) {
        summary = cart;
        BasketActivity basketActivity = getBasketActivity();

        double total = 0;
        try {
            // If the summary object is null or has no "Total", total stays 0, and that 0 is what
            // gets stored and shown.
            total = cart.getSummary().getDouble("Total");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Shared cart state and the host's payment flags are updated before any view, and also for
        // an empty cart.
        ShoppingCart.setCartTotal(total);
        ShoppingCart.setCartCount(basketActivity, cart.getItemsCount());
        basketActivity.setThreeDsRequired(cart.isThreeDSecureRequired());
        basketActivity.setCallback(cart.getPaymentState());

        items.clear();
        for (Object item : cart.getItemList()) {
            items.add((JSONObject) item);
        }
        adapter.notifyDataSetChanged();
        // Now mirrors the server, so the next applyVouchers starts from this list.
        appliedVouchers = voucherIds(cart);
        deliveryOptions = new DeliveryOptionHelper(cart.getDeliveryOptions(), cart.getDeliveryServicePackageDetail());

        // For an empty cart only the empty text shows, and the footer fields below keep their last
        // values.
        boolean empty = cart.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartView.setVisibility(empty ? View.GONE : View.VISIBLE);
        topActions.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }

        vouchersText.setText(android.text.TextUtils.join("\n", cart.getVoucherDescriptions()));
        // The voucher text and its clear button appear only while the cart has vouchers.
        vouchersText.setVisibility(cart.getVoucherDescriptions().isEmpty() ? View.GONE : View.VISIBLE);
        clearVouchersButton.setVisibility(cart.getVoucherDescriptions().isEmpty() ? View.GONE : View.VISIBLE);

        JSONObject address = cart.getDeliveryAddress();
        addressText.setText(address == null ? "Choose a delivery address" : address.optString("Overview").trim());

        // The delivery row needs both an address and delivery options.
        showDelivery(address != null && cart.getDeliveryOptions() != null);
        totalValue.setText(CommonUtils.formatPrice(total));
        showPaymentMethods();
    }

    /**
     * The selected option and its price, or a prompt to choose one; OurPay Select shows its
     * package price and the amount paid today instead.
     */
    private void showDelivery(boolean available) {
        // Every call first resets the row to the plain delivery lines with the OurPay lines
        // hidden, before showOurPayDetails receives the footer.
        deliveryRow.setVisibility(available ? View.VISIBLE : View.GONE);
        summaryView.findViewById(R.id.delivery_txt).setVisibility(View.VISIBLE);
        deliveryValue.setVisibility(View.VISIBLE);
        summaryView.findViewById(R.id.ops_text).setVisibility(View.GONE);
        summaryView.findViewById(R.id.ops_value).setVisibility(View.GONE);
        summaryView.findViewById(R.id.mypay_text).setVisibility(View.GONE);
        summaryView.findViewById(R.id.mypay_value).setVisibility(View.GONE);
        if (!available) {
            return;
        }

        JSONObject selected = deliveryOptions.getSelectedOption();
        if (selected == null) {
            deliveryValue.setText("Choose a delivery option");
        } else {
            try {
                // If "DeliveryOptions" or "Price" is missing, the text keeps its previous value.
                deliveryValue.setText(DeliveryOptionHelper.getOptionLabel(getBaseActivity(), selected.getString("DeliveryOptions"),
                        selected.getDouble("Price")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Receives the same payment state that showSummary passed to setCallback.
        deliveryOptions.showOurPayDetails(getBaseActivity(), summaryView, summary.getPaymentState());
    }

    /**
     * Saved payment methods are offered on the wide layout only, where the payment manager exists.
     */
    private void showPaymentMethods() {
        PaymentManager paymentManager = getBasketActivity().getPaymentManager();
        paymentRow.setVisibility(paymentManager == null ? View.GONE : View.VISIBLE);
        if (paymentManager != null) {
            // Shows the current choice at once, then PaymentMethodsCallback shows it again after
            // the fetch.
            showSelectedPaymentMethod();
            paymentManager.fetchPaymentMethods(getBasketActivity(), new PaymentMethodsCallback());
        }
    }

    private void showSelectedPaymentMethod() {
        PaymentMethod method = getBasketActivity().getPaymentManager().getSelectedPaymentMethod();
        // Name and type are joined by one space.
        paymentValue.setText(method == null ? "Add a payment method" : method.getDisplayName() + " " + method.getType());
    }

    /**
     * Checkout: first the delivery address, then on the wide layout the delivery option and the
     * payment method; the other layouts pay on the payment screens for the chosen address.
     */
    void onPrimaryActionClick() {
        // Does nothing until a non-empty cart has loaded.
        if (summary == null || summary.isEmpty()) {
            return;
        }
        JSONObject address = summary.getDeliveryAddress();
        // The default layout always goes back to the address list, even when an address is set.
        if (address == null || CommonUtils.isDefaultLayout()) {
            openAddressList();
        } else if (!CommonUtils.isWideLayout()) {
            Bundle args = new Bundle();
            args.putString("addressId", address.optString("ID"));
            PaymentFragment paymentFragment = new PaymentFragment();
            paymentFragment.setArguments(args);
            getBaseActivity().replaceFragment(paymentFragment, R.id.contentBody);
        } else if (summary.getDeliveryOptions() != null && deliveryOptions.getSelectedOption() == null) {
            openDeliveryOptions();
        } else {
            BasketActivity basketActivity = getBasketActivity();
            PaymentMethod method = basketActivity.getPaymentManager().getSelectedPaymentMethod();
            // Without a saved method, the shopper adds one first.
            if (method == null) {
                openAddPayment();
            } else if (basketActivity.getCallback() != null && basketActivity.getCallback().isEnabled() && method.isCard()) {
                // An OurPay offer stands: the review screen lets the shopper pay now or by OurPay.
                basketActivity.setReviewFragment(OurPayOfferFragment.newInstance(method));
                basketActivity.replaceFragment(basketActivity.getReviewFragment(), R.id.contentBody);
            } else {
                // The order number and pending flag are set on the manager and host before
                // submitSavedCardPayment runs.
                basketActivity.getPaymentManager().setOrderNo("SavedMethod");
                basketActivity.setPaymentPending(true);
                basketActivity.submitSavedCardPayment(method);
            }
        }
    }

    /**
     * Leaves the cart to go on shopping.
     */
    void onSecondaryActionClick() {
        // Closes the whole host activity, not just this screen.
        getBaseActivity().finish();
    }

    private void openAddressList() {
        Bundle args = new Bundle();
        args.putBoolean("calledFromBasket", true);
        BasketFragment addressList = new BasketFragment();
        addressList.setArguments(args);
        // On return, onResume reloads the cart, so the address chosen there shows up.
        getBaseActivity().replaceFragment(addressList, R.id.contentBody);
    }

    private void openDeliveryOptions() {
        // Same rule as for the delivery row's visibility: both an address and options are needed.
        if (summary == null || summary.getDeliveryAddress() == null || summary.getDeliveryOptions() == null) {
            return;
        }
        getBaseActivity().replaceFragment(SelectDeliveryFragment.newInstance(summary.getDeliveryOptions(),
                summary.getDeliveryServicePackageDetail(), summary.getDeliveryAddress().optString("ID")), R.id.contentBody);
    }

    private void openPaymentMethods() {
        if (summary == null || summary.getDeliveryAddress() == null || summary.getDeliveryOptions() == null) {
            return;
        }
        BasketActivity basketActivity = getBasketActivity();
        // The host keeps the fragment it is about to show.
        basketActivity.setPaymentMethodFragment(PaymentMethodFragment.newInstance(summary.getDeliveryOptions(),
                summary.getDeliveryServicePackageDetail(), summary.getDeliveryAddress()));
        basketActivity.replaceFragment(basketActivity.getPaymentMethodFragment(), R.id.contentBody);
    }

    private void openAddPayment() {
        // No guard here: the only caller has already checked summary and an address on the wide
        // layout.
        BasketActivity basketActivity = getBasketActivity();
        basketActivity.setPaymentFragment(AddPaymentFragment.newInstance(summary.getDeliveryOptions(),
                summary.getDeliveryServicePackageDetail(), summary.getDeliveryAddress()));
        basketActivity.replaceFragment(basketActivity.getPaymentFragment(), R.id.contentBody);
    }

    /**
     * The cart's delivery address as JSON text, with its "Phone"; "{}" while there is none.
     */
    public String getAddressJson() {
        // "{}" both before the first load and when no address is set.
        JSONObject address = summary == null ? null : summary.getDeliveryAddress();
        return address == null ? "{}" : address.toString();
    }

    /**
     * Answer of every cart call: the cart as the server now holds it, or its refusal.
     */
    private class SummaryCallback extends ApiCallback {
        private final CheckoutSummaryResponse response;

        SummaryCallback(CheckoutSummaryResponse response) {
            this.response = response;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog needs the activity, so it is skipped once the fragment is detached.
            if (isAdded()) {
                showProgress(getBaseActivity(), "Loading", true, false, null);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // hideProgress dismisses whichever dialog is current, so with two calls in flight the
            // first to finish closes it.
            hideProgress();
        }

        @Override
        public void onSuccess(int statusCode, JSONObject json) {
            super.onSuccess(statusCode, json);
            // Answers arriving after the view is gone are dropped.
            if (!isViewReady()) {
                return;
            }
            // A server refusal arrives as a success whose response carries an error.
            if (response.getError() != null) {
                showError(response.getError().getMessage());
            } else {
                showSummary(response);
            }
        }

        @Override
        public void onFailure(Throwable error, JSONObject json) {
            super.onFailure(error, json);
            if (isViewReady()) {
                handleRequestFailure();
            }
        }
    }

    private class ClearCallback implements CartCallback {
        @Override
        public void onSuccess() {
            if (isViewReady()) {
                // The answer is not the cart, so the cart is fetched again.
                sendRequest(ApiRequest.getCurrentOrder);
            }
        }

        @Override
        public void onFailure() {
            if (isViewReady()) {
                handleRequestFailure();
            }
        }
    }

    /**
     * With OurPay Select delivery only a card can pay, so a card is chosen when another method was.
     */
    private class PaymentMethodsCallback implements ActionCallback {
        @Override
        public void onConfirm() {
            if (!isViewReady()) {
                return;
            }
            // On OurPay Select delivery, selectDefaultCard runs before the selection is shown.
            if (deliveryOptions.isOurPaySelected()) {
                getBasketActivity().selectDefaultCard();
            }
            showSelectedPaymentMethod();
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Click listener that forwards to onPrimaryActionClick, like SummaryCheckoutClickListener.
     */
    static class TopCheckoutClickListener implements View.OnClickListener {

        final CartFragment cartFragment;

        TopCheckoutClickListener(CartFragment cartFragment) {
            this.cartFragment = cartFragment;
        }

        @Override
        public void onClick(View v) {
            this.cartFragment.onPrimaryActionClick();
        }
    }

    /**
     * Click listener that forwards to onSecondaryActionClick, like SummaryContinueClickListener.
     */
    static class TopContinueClickListener implements View.OnClickListener {

        final CartFragment cartFragment;

        TopContinueClickListener(CartFragment cartFragment) {
            this.cartFragment = cartFragment;
        }

        @Override
        public void onClick(View v) {
            this.cartFragment.onSecondaryActionClick();
        }
    }

    /**
     * Click listener that forwards to onPrimaryActionClick, like TopCheckoutClickListener.
     */
    static class SummaryCheckoutClickListener implements View.OnClickListener {

        final CartFragment cartFragment;

        SummaryCheckoutClickListener(CartFragment cartFragment) {
            this.cartFragment = cartFragment;
        }

        @Override
        public void onClick(View v) {
            this.cartFragment.onPrimaryActionClick();
        }
    }

    /**
     * Click listener that forwards to onSecondaryActionClick, like TopContinueClickListener.
     */
    static class SummaryContinueClickListener implements View.OnClickListener {

        final CartFragment cartFragment;

        SummaryContinueClickListener(CartFragment cartFragment) {
            this.cartFragment = cartFragment;
        }

        @Override
        public void onClick(View v) {
            this.cartFragment.onSecondaryActionClick();
        }
    }

    /**
     * Voucher apply callback. Both outcomes mark the session active. A voucher with a false result
     * shows its message. Otherwise its id is added to appliedVouchers before applyVouchers is
     * requested.
     */
    static class AddVoucherCallback extends ApiCallback {

        final CartFragment cartFragment;
        final VoucherResponse voucher;

        AddVoucherCallback(CartFragment cartFragment, VoucherResponse voucher) {
            super();
            this.cartFragment = cartFragment;
            this.voucher = voucher;
        }

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            super.onSuccess(statusCode, response);
            ApacsaleApplication.instance.sessionActive = true;
            if (!this.voucher.isResult()) {
                this.cartFragment.showError(this.voucher.getMessage());
            } else {
                // Appends to the list built from the last summary: [A] becomes [A, B], and
                // applyVouchers sends both.
                this.cartFragment.appliedVouchers.put(this.voucher.getVoucherId());
                this.cartFragment.sendRequest(ApiRequest.applyVouchers);
            }
        }

        @Override
        public void onFailure(Throwable throwable, JSONObject response) {
            super.onFailure(throwable, response);
            ApacsaleApplication.instance.sessionActive = true;
            this.cartFragment.handleRequestFailure();
        }

    }
}
