package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;

class AccountFragment$5 implements View.OnClickListener {

    final AccountFragment fragment;

    AccountFragment$5(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }

    public void onClick(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("templateKey", "PrivacyPolicy_Text");
        fragment.openTemplateScreen(bundle);
    }
}
