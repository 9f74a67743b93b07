package au.com.dormetra.account2;

import android.util.Log;

import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.TextValueResponse;
import au.com.dormetra.utils.ToastUtils;

import org.json.JSONObject;

class TermsFragment$1 extends ApiCallback {

    final  TermsFragment fragment;
    final TextValueResponse response;

    TermsFragment$1(TermsFragment termsfragment, TextValueResponse textvalueresponse) {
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
