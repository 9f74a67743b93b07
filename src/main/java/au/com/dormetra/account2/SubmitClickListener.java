/*
 * Validates the checkout form when submit is tapped. The first terms toggle must be checked, a
 * promotional-email option chosen and the fragment's form complete, and each failure shows its own
 * toast. Only then is the checkout submitted.
 */
package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.utils.ToastUtils;

import th.co.thaisale.R;

class SubmitClickListener implements View.OnClickListener {

    final CheckoutFragment fragment;

    SubmitClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.termsToggleGroup.getCheckedTogglePosition() != 0) {
            ToastUtils.showToast(fragment.getBaseActivity(), "Please agree to the Terms and Conditions");
        } else if (fragment.promoToggleGroup.getCheckedTogglePosition() == -1) {
            ToastUtils.showToast(fragment.getBaseActivity(), "Please select an option for promotional emails");
        } else {
            // Hidden before the completeness check, so the keyboard closes even when the form is
            // then rejected.
            AppUtil.hideKeyboard(fragment.getBaseActivity());
            // Validate all
            if (!fragment.isFormComplete()) {
                ToastUtils.showToast(fragment.getBaseActivity(), fragment.getResources().getString(R.string.alertPopulateAllFields));
            } else {

                fragment.submitCheckout();
                // Disabled right after submitCheckout is called, so another tap cannot send a
                // second submission; nothing in this listener enables it again.
                fragment.submitButton.setEnabled(false);

            }
        }
    }
}
