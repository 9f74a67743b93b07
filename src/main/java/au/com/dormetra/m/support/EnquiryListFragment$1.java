package au.com.dormetra.m.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import th.co.thaisale.R;

/**
 * Starts a new enquiry rather than opening an existing one.
 */
class EnquiryListFragment$1 implements View.OnClickListener
{
    final EnquiryListFragment owner;
    
    EnquiryListFragment$1(final EnquiryListFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        // A new enquiry has a null contact, subject and invoice number. The invoice description is
        // an empty string rather than null.
        final Bundle arguments = new Bundle();
        arguments.putString("contactId", (String)null);
        arguments.putString("subject", (String)null);
        arguments.putString("invoiceNo", (String)null);
        arguments.putString("invoiceDesc", "");
        final Fragment enquiryFormFragment = new EnquiryFormFragment();
        enquiryFormFragment.setArguments(arguments);
        this.owner.getBaseActivity().replaceFragment(enquiryFormFragment, R.id.contentBody);
    }
}
