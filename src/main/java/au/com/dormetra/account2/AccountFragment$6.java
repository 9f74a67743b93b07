package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;

import th.co.thaisale.R;

class AccountFragment$6 implements android.view.View.OnClickListener {

    final AccountFragment fragment;

    AccountFragment$6(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }

    public void onClick(View view) {
        CheckoutFragment checkoutFragment = new CheckoutFragment();
        checkoutFragment.resultListener = AccountFragment.instance.resultListener;
        AppUtil.replaceFragment(fragment.getBaseActivity(), checkoutFragment, R.id.contentBody);
    }
}
