/*
 * Inflates the policy layout once the activity exists, then asks TermsFragment.loadTemplateText to
 * fetch the text into a TextValueResponse that the callback also holds. On success the callback
 * copies the value into templateText, and updateView renders it as HTML. A reply carrying an error
 * shows its message in a toast instead. The back button hands control to the activity's own back
 * handling.
 */
package au.com.dormetra.consent;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.account2.TermsFragment;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.TextValueResponse;
import au.com.dormetra.utils.ToastUtils;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The privacy policy over the consent screen: the server's text named by the "templateKey"
 * argument, and a button back to the consent screen.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    /**
     * Written only by PolicyTextCallback on a successful reply, and read by updateView right
     * after.
     */
    String templateText;
    private TextView textView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflateLayout(R.layout.fragment_privacy_policy);
        textView = (TextView) view.findViewById(R.id.privacy_policy_text);
        view.findViewById(R.id.privacy_policy_back).setOnClickListener(new BackClickListener(this));
        // One response object is shared with the callback, so onSuccess reads the fields the
        // loader filled in.
        TextValueResponse response = new TextValueResponse();
        TermsFragment.loadTemplateText(this, response, new PolicyTextCallback(this, response));
    }

    void updateView() {
        textView.setText(Html.fromHtml(templateText));
    }

    static class PolicyTextCallback extends ApiCallback {

        final PrivacyPolicyFragment fragment;
        final TextValueResponse response;

        PolicyTextCallback(PrivacyPolicyFragment privacypolicyfragment, TextValueResponse textvalueresponse) {
            super();
            fragment = privacypolicyfragment;
            response = textvalueresponse;
        }

        /**
         * Failure is only logged; the text view keeps what it showed, which is empty on first
         * load.
         */
        public void onFailure(Throwable throwable, JSONObject jsonobject) {
            super.onFailure(throwable, jsonobject);
            Log.d("privacypolicy", (new StringBuilder()).append("fail , ").append(jsonobject).append(" fail").toString());
        }

        public void onSuccess(int i, JSONObject jsonobject) {
            super.onSuccess(i, jsonobject);
            Log.d("privacypolicy", (new StringBuilder()).append("success ,").append(jsonobject).append(" ").toString());
            // A reply can arrive through onSuccess and still carry an error in the response; then
            // no text is set.
            if (response.getError() != null) {
                Log.d("privacypolicy", (new StringBuilder()).append("null ,").append(jsonobject).append(" ").toString());
                ToastUtils.showToast(fragment.getBaseActivity(), response.getError().getMessage());
                return;
            } else {
                Log.d("privacypolicy", (new StringBuilder()).append("ok ,").append(jsonobject).append(" ").toString());
                fragment.templateText = response.getValue();
                // textView was set in onActivityCreated before the request was sent, so it exists
                // when the reply arrives.
                fragment.updateView();
                return;
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {

        final PrivacyPolicyFragment fragment;

        BackClickListener(PrivacyPolicyFragment privacypolicyfragment) {
            super();
            fragment = privacypolicyfragment;
        }

        public void onClick(View view) {
            // The activity's back handling decides which screen shows next.
            fragment.getBaseActivity().onBackPressed();
        }
    }
}
