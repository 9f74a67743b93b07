package au.com.dormetra.account3;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListFragment$QuantityAdapter$3 implements View.OnClickListener {
    final /* synthetic */ AddressListFragment.QuantityAdapter this$1;
    final /* synthetic */ JSONObject val$item;
    final /* synthetic */ int val$maxQuantity;
    final /* synthetic */ int val$position;
    final /* synthetic */ TextView val$quantityView;

    AddressListFragment$QuantityAdapter$3(AddressListFragment.QuantityAdapter adapter, int position, TextView quantityView, int maxQuantity, JSONObject item) {
        this.this$1 = adapter;
        this.val$position = position;
        this.val$quantityView = quantityView;
        this.val$maxQuantity = maxQuantity;
        this.val$item = item;
    }

    @Override
    public void onClick(View view) {
        // The row is marked selected on every click, even when the count is already at its
        // maximum.
        this.this$1.setPositionSelected(this.val$position, true);
        // The view text must hold a plain integer, or parseInt throws NumberFormatException.
        int quantity = Integer.parseInt(this.val$quantityView.getText().toString());
        quantity++;
        // The ceiling is maxQuantity. With a max of 3, clicks from 1 show 2, then 3, then stop.
        // CountSelected is written only when the shown value changes.
        if (quantity <= this.val$maxQuantity) {
            this.val$quantityView.setText("" + quantity);

            try {
                this.val$item.put("CountSelected", quantity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
