package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;

import au.com.dormetra.core.AppConfig;

class AccountFragment$3 implements View.OnClickListener {

    final AccountFragment fragment;

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        String s;
        if (AppConfig.getCountryCode().equalsIgnoreCase("BA") || AppConfig.getCountryCode().equalsIgnoreCase("BN"))
            s = "bi_AboutUs";
        else
            s = "aboutus";
        bundle.putString("templateKey", s);
        fragment.openTemplateScreen(bundle);
    }

    AccountFragment$3(AccountFragment accountfragment) {
        super();
        fragment = accountfragment;
    }
}
