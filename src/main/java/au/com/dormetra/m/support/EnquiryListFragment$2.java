package au.com.dormetra.m.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Opens the enquiry form filled from the tapped enquiry.
 */
class EnquiryListFragment$2 implements AdapterView.OnItemClickListener
{
    final EnquiryListFragment owner;
    
    EnquiryListFragment$2(final EnquiryListFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final Bundle arguments = new Bundle();
        // Items are read at n - 1, so list position 1 maps to the first item.
        final JSONObject jsonObject = (JSONObject)this.owner.getEnquiry(n - 1);
        // Keys are copied in order. If one is missing, the keys before it stay set and the rest
        // stay unset, and the form still opens.
        try {
            arguments.putString("contactId", jsonObject.getString("ContactNo"));
            arguments.putString("subject", jsonObject.getString("Subject"));
            arguments.putString("invoiceNo", jsonObject.getString("InvoiceNo"));
            arguments.putString("invoiceDesc", jsonObject.getString("SaleName"));
        }
        catch (JSONException ex) {
            ((Throwable)ex).printStackTrace();
        }
        final Fragment enquiryFormFragment = new EnquiryFormFragment();
        enquiryFormFragment.setArguments(arguments);
        this.owner.getBaseActivity().replaceFragment(enquiryFormFragment, R.id.contentBody);
    }
}
