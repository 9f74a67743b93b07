package au.com.dormetra.account3;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListFragment$QuantityAdapter$2 implements View.OnClickListener {
    final /* synthetic */ AddressListFragment.QuantityAdapter this$1;
    final /* synthetic */ JSONObject val$item;
    final /* synthetic */ int val$position;
    final /* synthetic */ TextView val$quantityView;

    AddressListFragment$QuantityAdapter$2(AddressListFragment.QuantityAdapter adapter, int position, TextView quantityView, JSONObject item) {
        this.this$1 = adapter;
        this.val$position = position;
        this.val$quantityView = quantityView;
        this.val$item = item;
    }

    @Override
    public void onClick(View view) {
        // The row is marked selected on every click, even when the count cannot go lower.
        this.this$1.setPositionSelected(this.val$position, true);
        // The view text must hold a plain integer, or parseInt throws NumberFormatException.
        int quantity = Integer.parseInt(this.val$quantityView.getText().toString());
        quantity--;
        // The floor is 1. At 1 the click leaves both the shown text and the item's CountSelected
        // unchanged.
        if (quantity >= 1) {
            this.val$quantityView.setText("" + quantity);
            try {
                this.val$item.put("CountSelected", quantity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
