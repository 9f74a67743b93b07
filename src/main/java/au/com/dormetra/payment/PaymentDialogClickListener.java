/*
 * Dismiss action for the 3-D Secure error dialog: it closes the fragment's progress dialog if
 * there is one, then leaves the screen through AppUtil.popBackStackIfMultiple.
 */
package au.com.dormetra.payment;

import android.content.DialogInterface;

import au.com.dormetra.core.AppUtil;

class PaymentDialogClickListener implements DialogInterface.OnClickListener{
    final Auth3dsCallback callback;
    PaymentDialogClickListener(Auth3dsCallback c){
        callback=c;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback.client.fragment.progressDialog != null)
            callback.client.fragment.progressDialog.dismiss();

        AppUtil.popBackStackIfMultiple(callback.client.fragment.getMainActivity());
    }
}
