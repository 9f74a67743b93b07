package au.com.dormetra.account3;

import android.view.View;

class AddressListFragment$QuantityAdapter$1 implements View.OnClickListener {
    final /* synthetic */ AddressListFragment.QuantityAdapter this$1;
    /**
     * The row position is fixed when the listener is built. A recycled row must get a new listener
     * or it selects the old position.
     */
    final /* synthetic */ int val$position;

    AddressListFragment$QuantityAdapter$1(AddressListFragment.QuantityAdapter adapter, int position) {
        this.this$1 = adapter;
        this.val$position = position;
    }

    @Override
    public void onClick(View view) {
        this.this$1.selectPosition(this.val$position);
    }
}
