package au.com.dormetra.m.support;

import android.view.View;

import au.com.dormetra.network.ApiRequest;

class EnquiryFormFragment$5 implements View.OnClickListener
{
    final EnquiryFormFragment owner;
    
    EnquiryFormFragment$5(final EnquiryFormFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        // Disabled before validating. Either path below submits only when validateForm passes.
        view.setEnabled(false);
        // answerContact requests submit an answer, and every other request type submits a new
        // enquiry.
        if (this.owner.requestType.equalsIgnoreCase(ApiRequest.answerContact)) {
            if (this.owner.validateForm()) {
                this.owner.submitAnswer();
            }
        }
        else if (this.owner.validateForm()) {
            this.owner.submitEnquiry();
        }
    }
}
