/*
 * Gates the checkout's continue button before a Facebook login starts. The first terms toggle must
 * be checked and some promotional-email option chosen, or a toast explains what is missing. A
 * LoginCallbackListener wrapping this listener then receives the login outcome.
 */
package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.utils.ToastUtils;

class ContinueClickListener implements View.OnClickListener {

    final CheckoutFragment fragment;

    ContinueClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Position 0 is the only accepted terms choice, so any other position blocks, including -1
        // for no selection.
        if(fragment.termsToggleGroup.getCheckedTogglePosition()!=0){
            ToastUtils.showToast(fragment.getBaseActivity(), "Please agree to the Terms and Conditions");
        } else if(fragment.promoToggleGroup.getCheckedTogglePosition()==-1){
            ToastUtils.showToast(fragment.getBaseActivity(), "Please select an option for promotional emails");
        }else {
            fragment.loginWithFacebook(new LoginCallbackListener(this));
        }
    }
}
