package au.com.dormetra.m.support;

import android.view.View;
import android.widget.AdapterView;

class EnquiryFormFragment$3 implements AdapterView.OnItemSelectedListener
{
    final EnquiryFormFragment owner;
    
    EnquiryFormFragment$3(final EnquiryFormFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    /**
     * Mirrors the selected index onto linkedSpinner, so both spinners must list their items in the
     * same order.
     */
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int selection, final long n) {
        this.owner.linkedSpinner.setSelection(selection);
    }
    
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
