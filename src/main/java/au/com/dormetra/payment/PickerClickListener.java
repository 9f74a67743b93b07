/*
 * Builds a new ValuePickerDialog on every click. Its picks reach PaymentFormFragment.onValuePicked
 * through ValuePickForwarder.
 */
package au.com.dormetra.payment;

import android.view.View;

class PickerClickListener implements View.OnClickListener{
    final PaymentFormFragment fragment;
    PickerClickListener(PaymentFormFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View v) {
        ValuePickerDialog mb = new ValuePickerDialog();
        mb.listener =new ValuePickForwarder(this);

        mb.show(fragment.getMainActivity().getSupportFragmentManager(), "my");
    }
}
