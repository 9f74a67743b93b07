package au.com.dormetra.m.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import th.co.thaisale.R;

/**
 * Opens an empty address form in the content area.
 */
class BasketFragment$1 implements View.OnClickListener
{
    final BasketFragment owner;
    
    BasketFragment$1(final BasketFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        final Bundle arguments = new Bundle();
        // The owner's calledFromBasket flag and content are passed on unchanged through the
        // argument bundle, so the form receives the same values.
        arguments.putBoolean("calledFromBasket", this.owner.calledFromBasket);
        arguments.putString("content", this.owner.content);
        final Fragment addressFormFragment = new AddressFormFragment();
        addressFormFragment.setArguments(arguments);
        this.owner.getBaseActivity().replaceFragment(addressFormFragment, R.id.contentBody);
    }
}
