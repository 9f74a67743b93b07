package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;

class AccountFragment$4 implements View.OnClickListener {

    final AccountFragment fragment;

    AccountFragment$4(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("templateKey", "TermsAndConditions_Text");
        fragment.openTemplateScreen(bundle);
    }
}
