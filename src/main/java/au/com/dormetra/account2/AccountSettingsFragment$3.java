package au.com.dormetra.account2;

import android.view.View;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.utils.ToastUtils;

class AccountSettingsFragment$3 implements android.view.View.OnClickListener {

    final AccountSettingsFragment fragment;

    AccountSettingsFragment$3(AccountSettingsFragment accountsettingsfragment) {
        super();
        fragment = accountsettingsfragment;
    }

    public void onClick(View view) {
        if(fragment.passwordField.getText().toString().isEmpty()){
            ToastUtils.showToast(fragment.getBaseActivity(), "Please enter password for verification");
        }else{
            AppUtil.hideKeyboard(fragment.getBaseActivity());
            fragment.confirmPassword();
        }
    }
}
