/*
 * Binds each cart item's JSON object to a row_order_item view. Taps on the row's two buttons
 * become calls on the CartListener, which receives the item object and the name of the API method
 * to run. The adapter never changes an item or the list itself, so a new quantity appears only
 * after the listener's side updates items and calls notifyDataSetChanged. Row views are reused, so
 * getView refills every field and replaces both click listeners on each bind.
 */
package au.com.dormetra.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Cart rows: the item's picture, name, size, line total and quantity, with buttons that lower and
 * raise the quantity through cartListener. items is the cart fragment's own list, shown as it
 * stands on each notifyDataSetChanged.
 */
public class OrderItemAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Receives the quantity changes of the cart rows.
     */
    public interface CartListener {
        /**
         * Called once per tap with the object held in items itself, not a copy, and either
         * ApiRequest.decreaseOrderItem or ApiRequest.increaseOrderItem.
         */
        void updateOrderItem(JSONObject orderItem, String apiMethod);
    }

    final CartListener cartListener;
    private final ArrayList<JSONObject> items;

    public OrderItemAdapter(Context context, ArrayList<JSONObject> items, CartListener cartListener) {
        // The same list is handed to ArrayAdapter, so the row count it reports comes from the list
        // that getView indexes.
        super(context, R.layout.row_order_item, items);
        this.items = items;
        this.cartListener = cartListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.row_order_item, parent, false);
        }

        JSONObject item = items.get(position);

        ImageLoader.getInstance().displayImage(AppUtil.getBrandImageUrl(item),
                (ImageView) row.findViewById(R.id.order_item_image), CommonUtils.buildImageOptions(false));
        ((TextView) row.findViewById(R.id.order_item_name)).setText(item.optString("Name"));
        ((TextView) row.findViewById(R.id.order_item_size)).setText(item.optString("SizeName"));
        ((TextView) row.findViewById(R.id.order_item_price)).setText(CommonUtils.formatPrice(item.optDouble("Total", 0)));
        ((TextView) row.findViewById(R.id.order_item_quantity)).setText(String.valueOf(item.optInt("Quantity")));

        // New listeners on every bind, so a recycled row sends its current item.
        Button decrease = (Button) row.findViewById(R.id.order_item_decrease);
        decrease.setOnClickListener(new DecreaseClickListener(this, item));
        Button increase = (Button) row.findViewById(R.id.order_item_increase);
        increase.setOnClickListener(new IncreaseClickListener(this, item));

        return row;
    }

    /**
     * Decrease handler: sends this row's JSON item to cartListener with decreaseOrderItem.
     */
    static class DecreaseClickListener implements View.OnClickListener {

        final OrderItemAdapter owner;
        final JSONObject orderItem;

        DecreaseClickListener(OrderItemAdapter owner, JSONObject orderItem) {
            this.owner = owner;
            this.orderItem = orderItem;
        }

        @Override
        public void onClick(View v) {
            // The item captured at bind time is the one sent, even if the list has changed since,
            // until getView binds this row again.
            owner.cartListener.updateOrderItem(this.orderItem, ApiRequest.decreaseOrderItem);
        }
    }

    /**
     * Increase handler: sends this row's JSON item to cartListener with increaseOrderItem.
     */
    static class IncreaseClickListener implements View.OnClickListener {

        final OrderItemAdapter owner;
        final JSONObject orderItem;

        IncreaseClickListener(OrderItemAdapter owner, JSONObject orderItem) {
            this.owner = owner;
            this.orderItem = orderItem;
        }

        @Override
        public void onClick(View v) {
            owner.cartListener.updateOrderItem(this.orderItem, ApiRequest.increaseOrderItem);
        }
    }
}
