package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;

class AccountSettingsFragment$1 implements View.OnClickListener {

    final AccountSettingsFragment fragment;

    AccountSettingsFragment$1(AccountSettingsFragment accountsettingsfragment) {
        super();
        fragment = accountsettingsfragment;
    }

    public void onClick(View view) {
        AppUtil.hideKeyboard(fragment.getBaseActivity());
        fragment.verifyAndRun(fragment.passwordField.getText().toString(), new AccountSettingsFragment$1$1(this));
    }
}
