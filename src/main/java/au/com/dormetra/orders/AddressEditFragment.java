/*
 * Shows the order list: it loads getOrderList once the activity is created and fills a
 * JsonRowAdapter whose rows orderTexts builds. A tap passes the order's id and description to a
 * new OrderDetailsFragment, which replaces this screen in contentBody. The adapter writes into
 * orders, which both the tap handler and the empty check read.
 */
package au.com.dormetra.orders;

import android.os.Bundle;
import android.view.View;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.PaymentOrdersResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * "My Orders": the user's orders, each row with its date, status and the reference and total of
 * the payment it was paid in. A tap opens the order's details. With an addressId argument the
 * server is asked only for the orders under that id.
 */
public class AddressEditFragment extends ListFragment {

    /**
     * The adapter's backing list, so orders.get reads exactly the rows on screen.
     */
    private final ArrayList<JSONObject> orders = new ArrayList<JSONObject>();
    private JsonRowAdapter ordersAdapter;
    private View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header at position 0 only says when there are no orders, so row n is orders[n - 1].
        header = ListParts.addHeader(getListView(), R.layout.orders_list_header, "");
        ordersAdapter = new JsonRowAdapter(getActivity(), orders, AddressEditFragment::orderTexts);
        getListView().setAdapter(ordersAdapter);
        // The header isn't selectable, so position 0 never arrives here and the index never goes
        // below 0.
        getListView().setOnItemClickListener((list, row, position, id) -> openOrder(orders.get(position - 1)));
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.myOrdersActionBarTitle));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private void loadOrders() {
        HashMap<String, Object> params = ScreenRequest.params();
        // Both the arguments and the string must be present, or the request goes out without
        // addressID; the key changes case from argument addressId to parameter addressID.
        if (getArguments() != null && getArguments().getString("addressId") != null) {
            params.put("addressID", getArguments().getString("addressId"));
        }
        final PaymentOrdersResponse response = new PaymentOrdersResponse();
        // No failure callback: a failed load leaves the list and header as they were.
        ScreenRequest.send(this, ApiRequest.getOrderList, params, response, () -> {
            ordersAdapter.setRows(response.getOrders());
            ListParts.setHeaderText(header, orders.isEmpty() ? getString(R.string.orders_empty) : "");
        }, null);
    }

    private void openOrder(JSONObject order) {
        Bundle args = new Bundle();
        // These keys are the two arguments OrderDetailsFragment reads back; missing JSON fields
        // pass empty strings.
        args.putString("orderId", order.optString("OrderID"));
        args.putString("orderDescription", order.optString("Description"));
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        getBaseActivity().replaceFragment(fragment, R.id.contentBody);
    }

    /**
     * Title: the order's description. Detail: its date and status, then the payment's reference
     * and total, which the reply gives per payment and the parser copies onto each order.
     */
    static String[] orderTexts(JSONObject order) {
        // optJSONObject gives null when Total is absent or not an object, and then only the
        // reference is shown.
        JSONObject total = order.optJSONObject("Total");
        String payment = order.optString("PaymentReferenceNo");
        if (total != null) {
            payment = payment + " " + CommonUtils.formatPrice(total.optDouble("Total", 0));
        }
        // Example: PaymentReferenceNo "" with Total {"Total": 120} gives a space plus the
        // formatted 120, and trim leaves just the price. With neither field present payment is "",
        // and join drops it from the detail line.
        return new String[] { order.optString("Description"),
                JsonRowAdapter.join(CommonUtils.formatDateLong(order.optString("ApprovedDate")),
                        order.optString("Status"), payment.trim()) };
    }
}
