package au.com.dormetra.account2;

import android.text.style.ClickableSpan;
import android.view.View;

class AccountSettingsFragment$2 extends ClickableSpan {

    final AccountSettingsFragment fragment;

    public void onClick(View view) {
        fragment.verifyAndRun(fragment.email, null);
    }

    AccountSettingsFragment$2(AccountSettingsFragment accountsettingsfragment) {
        super();
        fragment = accountsettingsfragment;
    }
}
