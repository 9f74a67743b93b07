/*
 * Asks the server for a share link for the selected sale or product and, on a usable reply, opens
 * ShareFragment with it. The static sharing flag is set when a request goes out and blocks further
 * requests until a failed call, an error or link-less reply, or ShareFragment stopping clears it.
 * The reply's link and message, plus for a product the static shareContent and shareImageUrl,
 * reach the fragment as arguments whose keys match what ShareFragment.readArguments reads.
 */
package au.com.dormetra.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.objects.TextPair;
import au.com.dormetra.response.ShareInfoResponse;
import au.com.dormetra.utils.ToastUtils;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareHelper
{
    /**
     * Shared with ShareFragment, whose onStop sets it back to false.
     */
    public static Boolean sharing = false;
    /**
     * These three hold the latest reply's link, message and subject, overwritten by each
     * successful request.
     */
    static String shareUrl;
    static String shareText;
    static String shareTitle;
    /**
     * Set by the product screen for a product share: the raw item-details reply (its d.Value.Name
     * and d.Value.Description go into the e-mail) and the product's photo URL (needed by the
     * Facebook share).
     */
    public static String shareContent;
    public static String shareImageUrl;

    public static void requestShareEvent(BaseActivity activity)
    {
        // A call made while sharing is true does nothing.
        if(!sharing)
        {
            sharing = true;
            if (ApacsaleApplication.productPrice == null && !ApacsaleApplication.appReady)
            {
                return;
            } else
            {
                ShareInfoResponse shareInfoResponse = new ShareInfoResponse();

                HashMap<String,Object> params = new HashMap<String,Object>();
                params.put("languageID", CommonUtils.channel);
                params.put("countryID", CommonUtils.siteCode);
                params.put("saleID", ApacsaleApplication.selectedSaleId);
                // Only product shares (appReady cleared) send itemID, and the same flag picks the
                // sale or product endpoint below.
                if (!ApacsaleApplication.appReady)
                    params.put("itemID", ApacsaleApplication.selectedItemId);

                String url;
                if (ApacsaleApplication.appReady)
                    url = ApiRequest.getSaleShareLink;
                else
                    url = ApiRequest.getProductShareLink;
                new ApiRequest(activity, url, params, shareInfoResponse, new ShareLinkCallback(shareInfoResponse, activity)).execute();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to picture.jpg in the public Pictures directory,
     * creating the directory if needed and replacing any earlier file of that name; write errors
     * are only printed.
     */
    static File saveSharePicture(Bitmap bitmap)
    {
        File myDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(!myDir.exists()) {
            myDir.mkdirs();
        }
        String fname = "picture" + ".jpg";
        File file = new File (myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return myDir;
    }//end saveSharePicture


    public static void shareSale(final BaseActivity activity,View v)
    {
        // The tapped view's tag carries the sale id as first and its name as second; a null or
        // empty id starts no request.
        TextPair textPair = (TextPair) v.getTag();
        if (textPair.first == null || textPair.first.isEmpty())
            return;
        ApacsaleApplication.selectedSaleId = textPair.first;
        ApacsaleApplication.selectedSaleName = textPair.second;
        requestShareEvent(activity);
    }

    /**
     * Share-link reply: with a link, the share dialog opens on the UI thread with the link, the
     * server's message and, for a product, its details and photo; otherwise another share may start.
     */
    static class ShareLinkCallback extends ApiCallback {
        final ShareInfoResponse response;
        final BaseActivity activity;

        ShareLinkCallback(ShareInfoResponse response, BaseActivity activity) {
            this.response = response;
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, JSONObject content) {
            super.onSuccess(statusCode, content);
            // An error reply or one without a link ends the attempt: the flag is cleared so a new
            // share can start, and only an error shows a toast.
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
            // The dialog is shown from the UI thread, as fragment transactions need the main
            // thread.
            activity.runOnUiThread(new ShowShareDialogTask(this, bundle));
        }

        @Override
        public void onFailure(Throwable error, JSONObject content) {
            super.onFailure(error, content);
            ShareHelper.sharing = false;
        }
    }

    static class ShowShareDialogTask implements Runnable{
            final Bundle bundle;
        final private ShareLinkCallback outer;

        ShowShareDialogTask(ShareLinkCallback outer, Bundle bundle) {
            this.outer=outer;
            this.bundle=bundle;
        }

        @Override
        public void run()
    {
            try
            {
            FragmentManager manager = outer.activity.getSupportFragmentManager();
            ShareFragment dialog = new ShareFragment();
            dialog.setArguments(bundle);
            // show commits a fragment transaction; if the activity has already saved its state
            // this throws IllegalStateException, which is caught and logged to Crashlytics, and no
            // dialog appears.
            dialog.show(manager, "fragment_share");
            } catch (IllegalStateException e)
            {
            e.printStackTrace();
        Crashlytics.log(e.toString());
            }
            }
            };
}//end ShareHelper
