/*
 * Submit handler: it disables the clicked button, then hands control to
 * PaymentFormFragment.processPayment. The cast requires the listener to be attached to a Button.
 */
package au.com.dormetra.payment;

import android.view.View;
import android.widget.Button;

class SubmitClickListener implements View.OnClickListener{
    final PaymentFormFragment fragment;
    SubmitClickListener(PaymentFormFragment f){
        fragment=f;
    }
    @Override
    public void onClick(View view) {
        // Avoid double clicks
        ((Button) view).setEnabled(false);

        fragment.processPayment();
    }
}
