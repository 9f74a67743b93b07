package au.com.dormetra.account2;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.utils.ActionCallback;

class AccountSettingsFragment$1$1 implements ActionCallback {

    final  AccountSettingsFragment$1 clickListener;

    AccountSettingsFragment$1$1( AccountSettingsFragment$1 accountsettingsfragment_cls1) {
        super();
        clickListener = accountsettingsfragment_cls1;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        AppUtil.popBackStackIfMultiple(clickListener.fragment.getBaseActivity());
    }
}
