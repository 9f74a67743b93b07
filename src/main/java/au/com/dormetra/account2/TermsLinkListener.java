/*
 * Opens the terms and conditions by replacing the contentBody container with a TermsFragment whose
 * "templateKey" argument is "TermsAndConditions_Text".
 */
package au.com.dormetra.account2;

import android.os.Bundle;
import android.view.View;

import th.co.thaisale.R;

class TermsLinkListener implements View.OnClickListener {

    final CheckoutFragment fragment;

    TermsLinkListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("templateKey", "TermsAndConditions_Text");
        TermsFragment frag = new TermsFragment();
        // Arguments are attached before the fragment is handed to replaceFragment, as Android
        // requires them to be set before the fragment is added.
        frag.setArguments(args);

        fragment.getBaseActivity().replaceFragment(frag, R.id.contentBody);
    }
}
