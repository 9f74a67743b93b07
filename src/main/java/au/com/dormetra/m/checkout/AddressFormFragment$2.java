package au.com.dormetra.m.checkout;

import android.view.View;

import au.com.dormetra.core.AppUtil;

class AddressFormFragment$2 implements View.OnClickListener
{
    final AddressFormFragment owner;
    
    AddressFormFragment$2(final AddressFormFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        // Disabled before saving so a repeated tap cannot start another save. Nothing here
        // re-enables it.
        view.setEnabled(false);
        AppUtil.hideKeyboard(this.owner.getBaseActivity());
        this.owner.saveAddress();
    }
}
