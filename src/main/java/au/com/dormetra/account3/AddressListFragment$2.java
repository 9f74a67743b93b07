package au.com.dormetra.account3;

import android.view.View;

import au.com.dormetra.core.AppUtil;

/**
 * Refresh click: dismisses the soft keyboard first, then reloads the fragment's data.
 */
class AddressListFragment$2 implements View.OnClickListener {
    final /* synthetic */ AddressListFragment this$0;

    AddressListFragment$2(AddressListFragment addressListFragment) {
        this.this$0 = addressListFragment;
    }

    @Override
    public void onClick(View view) {
        AppUtil.hideKeyboard(this.this$0.getBaseActivity());
        this.this$0.reload();
    }
}
