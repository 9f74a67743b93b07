package au.com.dormetra.checkout;

import android.view.View;

import au.com.dormetra.network.ApiRequest;

import org.json.JSONObject;

/**
 * Decrease handler: sends this row's JSON item to cartListener with decreaseOrderItem.
 */
class OrderItemAdapter$1 implements View.OnClickListener {

    final OrderItemAdapter owner;
    final JSONObject orderItem;

    OrderItemAdapter$1(OrderItemAdapter owner, JSONObject orderItem) {
        this.owner = owner;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        owner.cartListener.updateOrderItem(this.orderItem, ApiRequest.decreaseOrderItem);
    }
}
