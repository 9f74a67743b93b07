package au.com.dormetra.account2;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.TextValueResponse;

import java.util.HashMap;

import th.co.thaisale.R;

/**
 * Shows one of the server's texts (about us, terms, privacy policy...), named by the
 * "templateKey" argument.
 */
public class TermsFragment extends BaseFragment {

    String templateText;
    private TextView textView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textView = (TextView) inflateLayout(R.layout.fragment_terms).findViewById(R.id.terms_text);
        TextValueResponse response = new TextValueResponse();
        loadTemplateText(this, response, new TermsFragment$1(this, response));
    }

    void updateView() {
        textView.setText(Html.fromHtml(templateText));
    }

    /**
     * Asks the server for the text named by the screen's "templateKey" argument.
     */
    public static void loadTemplateText(BaseFragment screen, TextValueResponse response, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("templateKey", screen.getArguments().getString("templateKey"));
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        new ApiRequest(screen, ApiRequest.getTemplateText, params, response, callback).execute();
    }
}
