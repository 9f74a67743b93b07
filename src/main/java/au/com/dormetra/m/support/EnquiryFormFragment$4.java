package au.com.dormetra.m.support;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnquiryFormFragment$4 implements View.OnClickListener
{
    final EnquiryFormFragment owner;
    
    EnquiryFormFragment$4(final EnquiryFormFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        this.owner.messageInput.clearFocus();
        // Focus is dropped and then retaken so the message input is the target of the keyboard
        // shown next, with flag 1 as SHOW_IMPLICIT.
        this.owner.messageInput.requestFocus();
        ((InputMethodManager)this.owner.getBaseActivity().getSystemService("input_method")).showSoftInput(this.owner.messageInput, 1);
    }
}
