package au.com.dormetra.m.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.payment.PaymentFragment;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Tapping an address either selects it in place or moves on to payment, depending on layout.
 */
class BasketFragment$2 implements AdapterView.OnItemClickListener
{
    final BasketFragment owner;
    
    BasketFragment$2(final BasketFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final Bundle bundle = new Bundle();
        Object o = null;
        // Position 0 is the list header, so item positions are shifted by one.
        if (this.owner.calledFromBasket && (CommonUtils.isCompactLayout() || CommonUtils.isWideLayout())) {
            // On compact and wide layouts the tap stays on this screen. It marks the row and sets
            // the delivery address from the item's ID.
            o = this.owner.items.get(n - 1);
            ((BasketFragment.AddressSelectListener)this.owner.adapter).setSelectedPosition(n - 1);
            try {
                this.owner.setDeliveryAddress(((JSONObject)o).getString("ID"));
            }
            catch (JSONException ex) {
                ((Throwable)ex).printStackTrace();
            }
            // Cleared so the check below skips navigation for these layouts.
            o = null;
        }
        else if (this.owner.calledFromBasket) {
            // Other layouts pass the address ID to payment. If ID is missing, the payment screen
            // still opens, only without addressId.
            o = this.owner.items.get(n - 1);
            try {
                bundle.putString("addressId", ((JSONObject)o).getString("ID"));
            }
            catch (JSONException ex2) {
                ((Throwable)ex2).printStackTrace();
            }
            o = new PaymentFragment();
        }
        // When calledFromBasket is false, o stays null and a tap does nothing.
        if (o != null) {
            ((Fragment)o).setArguments(bundle);
            this.owner.getBaseActivity().replaceFragment((Fragment)o, R.id.contentBody);
        }
    }
}
