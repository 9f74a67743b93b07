/*
 * Starts a checkout from the checkout fragment, choosing the path by CommonUtils.cartCount. With 1
 * it launches the VisaCheckoutSdk intent. With 2 it hands a builder to the activity's Braintree
 * client, but only once a client token has loaded. Both paths build a PurchaseInfo of 0.00 in the
 * currency of CommonUtils.siteCode. Any other count does nothing beyond clearing the loading
 * state.
 */
package au.com.dormetra.account2;

import android.content.Intent;
import android.view.View;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.utils.CurrencyUtils;
import au.com.dormetra.utils.ToastUtils;

import com.braintreepayments.api.m;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.VisaCheckoutSdk;

import java.math.BigDecimal;

class PaymentClickListener implements View.OnClickListener {

    final CheckoutFragment fragment;
    PaymentClickListener(CheckoutFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setLoading(false);
        if(CommonUtils.cartCount ==1) {
            Intent intent = VisaCheckoutSdk.getCheckoutIntent(fragment.getBaseActivity(), new PurchaseInfo.PurchaseInfoBuilder(
                    new BigDecimal("0.00"), CurrencyUtils.currencyForCountry(CommonUtils.siteCode)).build());
            // The result comes back to the fragment under request code 13592, so its result
            // handler must check that same number.
            fragment.startActivityForResult(intent, 13592);
        } else if(CommonUtils.cartCount ==2) {
            if(fragment.getBaseActivity().getClientToken()!=null) {
                PurchaseInfo.PurchaseInfoBuilder builder = new PurchaseInfo.PurchaseInfoBuilder(
                    new BigDecimal("0.00"), CurrencyUtils.currencyForCountry(CommonUtils.siteCode));
                m.a(fragment.getBaseActivity().getBraintreeClient(), builder);
            } else {
                // Without a client token the Braintree path is not attempted, so the loading state
                // is switched back on and the user is asked to retry.
                fragment.setLoading(true);
                ToastUtils.showToast(fragment.getBaseActivity(), "Loading configurations. Please try again");
            }
        }
    }
}
