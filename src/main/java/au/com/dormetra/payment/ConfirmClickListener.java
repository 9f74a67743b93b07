/*
 * Confirm button on the invoice screen: it disables itself against repeat taps, hides the keyboard
 * and returns to the home screen.
 */
package au.com.dormetra.payment;

import android.view.View;

import au.com.dormetra.core.AppUtil;

class ConfirmClickListener implements View.OnClickListener{
    final InvoiceFragment fragment;
    ConfirmClickListener(InvoiceFragment f){
        fragment=f;
    }
    @Override
    public void onClick(View view) {
        view.setEnabled(false);

        AppUtil.hideKeyboard(fragment.getMainActivity());
        AppUtil.goToHome(fragment.getMainActivity());
    }
}
