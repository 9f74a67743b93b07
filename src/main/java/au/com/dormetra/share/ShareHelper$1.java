package au.com.dormetra.share;

import android.os.Bundle;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.ShareInfoResponse;
import au.com.dormetra.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Share-link reply: with a link, the share dialog opens on the UI thread with the link, the
 * server's message and, for a product, its details and photo; otherwise another share may start.
 */
class ShareHelper$1 extends ApiCallback {
    final ShareInfoResponse response;
    final BaseActivity activity;

    ShareHelper$1(ShareInfoResponse response, BaseActivity activity) {
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject content) {
        super.onSuccess(statusCode, content);
        if (response.getError() != null || response.getShareLink() == null) {
            ShareHelper.sharing = false;
            if (response.getError() != null) {
                ToastUtils.showToast(activity, response.getError().getMessage());
            }
            return;
        }
        ShareHelper.shareUrl = response.getShareLink();
        ShareHelper.shareText = response.getMessage();
        ShareHelper.shareTitle = response.getShareSubject();

        Bundle bundle = new Bundle();
        bundle.putString("share_link", ShareHelper.shareUrl);
        bundle.putString("message", ShareHelper.shareText);
        // appReady set means a sale share, cleared a product share.
        if (ApacsaleApplication.appReady) {
            bundle.putString("FABRIC_EVENT_SOURCE_BUNDLE", "Sale");
        } else {
            bundle.putString("FABRIC_EVENT_SOURCE_BUNDLE", "Product");
            bundle.putString("share_content", ShareHelper.shareContent);
            bundle.putString("share_image_link", ShareHelper.shareImageUrl);
        }
        activity.runOnUiThread(new ShareHelper$1$1(this, bundle));
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        ShareHelper.sharing = false;
    }
}
