/*
 * Shows one order. onActivityCreated builds a header with the description, date and address, a
 * footer with totals and a tracking button, and the item list; then loadOrder requests
 * getOrderDetails with the orderId argument. When the reply arrives, showOrder fills the items,
 * date, address and totals, then sets trackingUrl before telling TrackingLinkHolder to show or
 * hide the button. The holder and its click listener read trackingUrl through the holder's
 * fragment field, so that field is the state they share with the fragment.
 */
package au.com.dormetra.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.ApprovedOrdersResponse;
import au.com.dormetra.utils.AnalyticsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * One order (arguments orderId, orderDescription): the date and delivery address, items and totals
 * of the payment it was paid in and, when its parcel has a tracking page, a link that opens it in
 * the browser.
 */
public class OrderDetailsFragment extends ListFragment {

    /**
     * The tracking page of the order, or "" when it has none.
     */
    String trackingUrl = "";

    /**
     * The adapter's backing list; showOrder reads its first item for the address after setRows
     * fills it.
     */
    private final ArrayList<JSONObject> orderItems = new ArrayList<JSONObject>();
    private JsonRowAdapter itemsAdapter;
    private TextView dateText;
    private TextView addressText;
    private TextView totalsText;
    private TrackingLinkHolder trackingLink;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The orderDescription argument becomes the header text; a null or empty one leaves the
        // text hidden.
        View header = ListParts.addHeader(getListView(), R.layout.orders_details_header,
                getArguments().getString("orderDescription"));
        dateText = (TextView) header.findViewById(R.id.details_date);
        addressText = (TextView) header.findViewById(R.id.details_address);
        // No listener here: TrackingLinkHolder sets its own on the same button.
        View footer = ListParts.addFooter(getListView(), R.string.order_track, null);
        totalsText = (TextView) footer.findViewById(R.id.list_footer_text);
        // Built before any reply, while trackingUrl is still "", so the button starts hidden.
        trackingLink = new TrackingLinkHolder(this, footer.findViewById(R.id.list_footer_button));
        itemsAdapter = new JsonRowAdapter(getActivity(), orderItems, OrderDetailsFragment::itemTexts);
        getListView().setAdapter(itemsAdapter);
        loadOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.order_details_title));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private void loadOrder() {
        HashMap<String, Object> params = ScreenRequest.params();
        // The fragment must have arguments: both orderId here and orderDescription above are read
        // from them without a null check.
        params.put("orderID", getArguments().getString("orderId"));
        final ApprovedOrdersResponse response = new ApprovedOrdersResponse();
        ScreenRequest.send(this, ApiRequest.getOrderDetails, params, response, () -> showOrder(response), null);
    }

    private void showOrder(ApprovedOrdersResponse response) {
        // Filling orderItems first is needed, because the address line below reads the list's
        // first item.
        itemsAdapter.setRows(response.getOrderItems());
        dateText.setText(CommonUtils.formatDateLong(response.getApprovedDate()));
        // Each item carries the delivery address of its order.
        addressText.setText(orderItems.isEmpty() ? "" : orderItems.get(0).optString("DeliveryAddress"));
        totalsText.setText(totalLines(response.getLabels(), response.getTotal()));
        JSONObject value = response.getData().optJSONObject("Value");
        // trackingUrl must be set before trackingLink.show(), which reads it; a missing Value
        // object or TrackingUrl leaves it "" and the button hidden.
        trackingUrl = value == null ? "" : CommonUtils.emptyIfNull(value.optString("TrackingUrl"));
        trackingLink.show();
    }

    /**
     * One line per label, in the server's order: Labels {"Delivery": "Delivery"} with Total
     * {"Delivery": 5} gives "Delivery: $5.00".
     */
    static String totalLines(JSONObject labels, JSONObject total) {
        StringBuilder lines = new StringBuilder();
        // If either object is missing, the totals text is empty.
        if (labels == null || total == null) {
            return "";
        }
        // Keys come from labels only, so a total with no label is never shown, and a label with no
        // total shows the price of 0.
        Iterator<String> keys = labels.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (lines.length() > 0) {
                lines.append('\n');
            }
            // Labels {"Subtotal": "Subtotal", "Delivery": "Delivery"} with Total {"Subtotal": 40,
            // "Delivery": 5} give two lines, Subtotal with the formatted 40, then Delivery with
            // the formatted 5.
            lines.append(labels.optString(key)).append(": ").append(CommonUtils.formatPrice(total.optDouble(key, 0)));
        }
        return lines.toString();
    }

    /**
     * Detail example: SizeName "M", Quantity 2 and Price 10 give "M · x2 · " plus the formatted
     * 10. A missing quantity gives "x0" and a missing price formats 0, so both always appear, and
     * only an empty size is dropped.
     */
    static String[] itemTexts(JSONObject item) {
        return new String[] { item.optString("Name"), JsonRowAdapter.join(item.optString("SizeName"),
                "x" + item.optInt("Quantity"), CommonUtils.formatPrice(item.optDouble("Price", 0))) };
    }

    /**
     * The link to the order's tracking page; shown only when the order has one. The field fragment
     * is named as its click listener (TrackingLinkClickListener) reads it.
     */
    static class TrackingLinkHolder {
        final OrderDetailsFragment fragment;
        private final View link;

        TrackingLinkHolder(OrderDetailsFragment fragment, View link) {
            this.fragment = fragment;
            this.link = link;
            link.setOnClickListener(new TrackingLinkClickListener(this));
            // Runs once at construction, so the link's visibility matches trackingUrl before any
            // reply arrives.
            show();
        }

        void show() {
            // Reads trackingUrl on each call; showOrder calls this right after updating it.
            link.setVisibility(fragment.trackingUrl.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    static class TrackingLinkClickListener implements View.OnClickListener {
        /**
         * Keeps the holder rather than the URL, reading holder.fragment.trackingUrl at click time
         * so it always sees the latest value.
         */
        final OrderDetailsFragment.TrackingLinkHolder holder;

        TrackingLinkClickListener(OrderDetailsFragment.TrackingLinkHolder trackingLinkHolder) {
            this.holder = trackingLinkHolder;
        }

        @Override
        public void onClick(View view) {
            // A null or empty URL does nothing. Any other string is parsed as is and handed to a VIEW
            // intent, so whichever app handles that URI scheme opens it.
            if (this.holder.fragment.trackingUrl != null && this.holder.fragment.trackingUrl.length() > 0) {
                String trackingSite = this.holder.fragment.trackingUrl;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(trackingSite));
                this.holder.fragment.startActivity(intent);
                // Reached only after startActivity returns, so a click with no URL logs nothing.
                AnalyticsLogger.logSearch("OrderDetails");
            }
        }
    }
}
