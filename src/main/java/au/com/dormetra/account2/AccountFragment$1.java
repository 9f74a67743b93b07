package au.com.dormetra.account2;

import android.view.View;

class AccountFragment$1 implements android.view.View.OnClickListener {

    final AccountFragment fragment;

    AccountFragment$1(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }

    public void onClick(View view) {
        fragment.loginWithFacebook(new AccountFragment$1$1(this));
    }
}
