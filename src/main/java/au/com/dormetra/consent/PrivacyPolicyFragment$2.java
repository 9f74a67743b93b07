package au.com.dormetra.consent;

import android.view.View;

class PrivacyPolicyFragment$2 implements View.OnClickListener {

    final PrivacyPolicyFragment fragment;

    PrivacyPolicyFragment$2(PrivacyPolicyFragment privacypolicyfragment) {
        super();
        fragment = privacypolicyfragment;
    }

    public void onClick(View view) {
        fragment.getBaseActivity().onBackPressed();
    }
}
