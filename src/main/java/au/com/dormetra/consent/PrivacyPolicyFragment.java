package au.com.dormetra.consent;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.account2.TermsFragment;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.response.TextValueResponse;

import th.co.thaisale.R;

/**
 * The privacy policy over the consent screen: the server's text named by the "templateKey"
 * argument, and a button back to the consent screen.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    String templateText;
    private TextView textView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflateLayout(R.layout.fragment_privacy_policy);
        textView = (TextView) view.findViewById(R.id.privacy_policy_text);
        view.findViewById(R.id.privacy_policy_back).setOnClickListener(new PrivacyPolicyFragment$2(this));
        TextValueResponse response = new TextValueResponse();
        TermsFragment.loadTemplateText(this, response, new PrivacyPolicyFragment$1(this, response));
    }

    void updateView() {
        textView.setText(Html.fromHtml(templateText));
    }
}
