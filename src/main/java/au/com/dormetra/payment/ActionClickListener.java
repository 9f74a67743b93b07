/*
 * Click handler for the payment action button: it disables the button, then has
 * PaymentActionFragment submit the payment.
 */
package au.com.dormetra.payment;

import android.view.View;

class ActionClickListener implements View.OnClickListener{
    final PaymentActionFragment fragment;
    ActionClickListener(PaymentActionFragment f){
        fragment=f;
    }
    @Override
    public void onClick(View view) {
        // Disable the button to avoid double click
        fragment.payButton.setEnabled(false);

        fragment.submitPayment();
    }
}
