/*
 * Fetches one named text from the server and shows it as HTML. onActivityCreated inflates the
 * layout, then sends the request through loadTemplateText with a fresh TextValueResponse.
 * TemplateTextCallback holds that same response object; on success it either toasts the object's
 * error or copies its value into templateText and redraws. The static loader takes any
 * BaseFragment and any callback, so it is not tied to this screen.
 */
package au.com.dormetra.account2;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.TextValueResponse;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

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
        // textView must be set before the request goes out, because updateView writes to it from
        // the callback.
        textView = (TextView) inflateLayout(R.layout.fragment_terms).findViewById(R.id.terms_text);
        TextValueResponse response = new TextValueResponse();
        // The request and the callback share one response instance, which is how the callback
        // reads the error and value afterwards.
        loadTemplateText(this, response, new TemplateTextCallback(this, response));
    }

    void updateView() {
        textView.setText(Html.fromHtml(templateText));
    }

    /**
     * Asks the server for the text named by the screen's "templateKey" argument.
     */
    public static void loadTemplateText(BaseFragment screen, TextValueResponse response, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The screen must carry arguments with a templateKey. Without arguments getArguments()
        // returns null and this line throws.
        params.put("templateKey", screen.getArguments().getString("templateKey"));
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        new ApiRequest(screen, ApiRequest.getTemplateText, params, response, callback).execute();
    }

    static class TemplateTextCallback extends ApiCallback {

        final  TermsFragment fragment;
        final TextValueResponse response;

        TemplateTextCallback(TermsFragment termsfragment, TextValueResponse textvalueresponse) {
            super();
            fragment = termsfragment;
            response = textvalueresponse;
        }

        public void onFailure(Throwable throwable, JSONObject jsonobject) {
            super.onFailure(throwable, jsonobject);
            Log.d("privacypolicy", (new StringBuilder()).append("fail , ").append(jsonobject).append(" fail").toString());
        }

        public void onSuccess(int i, JSONObject jsonobject) {
            super.onSuccess(i, jsonobject);
            Log.d("privacypolicy", (new StringBuilder()).append("success ,").append(jsonobject).append(" ").toString());
            // A response error wins over any value: the toast shows and templateText keeps its
            // previous content.
            if (response.getError() != null) {
                Log.d("privacypolicy", (new StringBuilder()).append("null ,").append(jsonobject).append(" ").toString());
                ToastUtils.showToast(fragment.getBaseActivity(), response.getError().getMessage());
                return;
            } else {
                Log.d("privacypolicy", (new StringBuilder()).append("ok ,").append(jsonobject).append(" ").toString());
                fragment.templateText = response.getValue();
                fragment.updateView();
                return;
            }
        }
    }
}
