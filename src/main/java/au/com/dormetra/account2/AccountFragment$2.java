package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;

class AccountFragment$2 implements android.view.View.OnClickListener {

    final AccountFragment fragment;

    AccountFragment$2(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }

    public void onClick(View view) {
        view.setEnabled(true);
        AppUtil.hideKeyboard(fragment.getBaseActivity());
        fragment.refreshAccount();
    }
}
