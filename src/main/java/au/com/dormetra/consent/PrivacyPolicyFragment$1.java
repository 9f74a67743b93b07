package au.com.dormetra.consent;

import android.util.Log;

import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.TextValueResponse;
import au.com.dormetra.utils.ToastUtils;

import org.json.JSONObject;

class PrivacyPolicyFragment$1 extends ApiCallback {

    final PrivacyPolicyFragment fragment;
    final TextValueResponse response;

    PrivacyPolicyFragment$1(PrivacyPolicyFragment privacypolicyfragment, TextValueResponse textvalueresponse) {
        super();
        fragment = privacypolicyfragment;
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
