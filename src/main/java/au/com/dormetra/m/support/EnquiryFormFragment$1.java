package au.com.dormetra.m.support;

import android.view.View;
import android.widget.AdapterView;

/**
 * Both callbacks are empty, so selecting in this spinner changes nothing here.
 */
class EnquiryFormFragment$1 implements AdapterView.OnItemSelectedListener
{
    final EnquiryFormFragment owner;
    
    EnquiryFormFragment$1(final EnquiryFormFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
    }
    
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
