package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;

import th.co.thaisale.R;

class AccountFragment$7 implements android.view.View.OnClickListener {

    final AccountFragment fragment;

    public void onClick(View view) {
        AppUtil.replaceFragment(fragment.getBaseActivity(), AccountSettingsFragment.newInstance(1), R.id.contentBody);
    }

    AccountFragment$7(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }
}
