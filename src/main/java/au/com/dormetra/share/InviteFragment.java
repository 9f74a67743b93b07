/*
 * Fetches the invite link, message and banner once per fragment instance, keeps them in the
 * referral field and binds them into the view. onActivityCreated wires the share and copy buttons.
 * It then either starts the request or, when the field already holds a link, binds at once. The
 * request is handed the same referral object that InviteLinkCallback later reads, so the callback
 * does no parsing of its own. The share button opens the share dialog from the stored data, while
 * the copy button copies the text the link view shows.
 */
package au.com.dormetra.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.ReferralResponse;
import au.com.dormetra.utils.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Invite friends: shows the user's invite link from GetInviteLink, copies it to the clipboard and
 * shares it through the share dialog. Shown with no arguments; it needs a login.
 */
public class InviteFragment extends BaseFragment {

    /**
     * A null link means nothing has loaded yet. The field is final and kept with the fragment
     * instance, so it survives the view being rebuilt; that is why onActivityCreated can skip a
     * second request.
     */
    private final ReferralResponse referral = new ReferralResponse();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflate(R.layout.invite_fragment);
        getBaseActivity().setHeaderTitle(getString(R.string.invite_title));
        view.findViewById(R.id.invite_share_button).setOnClickListener(new ShareInviteClickListener(this));
        view.findViewById(R.id.invite_copy_button).setOnClickListener(new CopyLinkClickListener(this));

        if (referral.getLink() == null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("countryID", CommonUtils.siteCode);
            params.put("languageID", CommonUtils.channel);
            // referral is passed as the response object, and the callback reads it back before
            // binding.
            new ApiRequest(this, ApiRequest.getInviteLink, params, referral, new InviteLinkCallback()).execute();
        } else {
            bindReferral();
        }
    }

    private void bindReferral() {
        View view = getView();
        // The callback can arrive after the view is gone. Binding is then skipped, and the data
        // stays in referral for the next onActivityCreated.
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.textview_invitelink)).setText(referral.getLink());
        ((TextView) view.findViewById(R.id.invite_message)).setText(referral.getInviteMessage());
        ImageLoader.getInstance().displayImage(referral.getBannerUrl(),
                (ImageView) view.findViewById(R.id.invite_banner), CommonUtils.buildImageOptions(true));
    }

    /**
     * Opens the share dialog with the link, the invite message and the banner as the picture.
     */
    void shareInvite() {
        // Tapping before the request has filled referral does nothing.
        if (referral.getLink() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("FABRIC_EVENT_SOURCE_BUNDLE", "Invite");
        bundle.putString("share_link", referral.getLink());
        bundle.putString("message", referral.getInviteMessage());
        bundle.putString("share_image_link", referral.getBannerUrl());
        ShareFragment dialog = new ShareFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "fragment_share");
    }

    /**
     * A null or empty link leaves the clipboard as it was and shows no toast. The text view only
     * supplies the context for the clipboard service.
     */
    void copyInviteLink(String link, TextView view) {
        if (link == null || link.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the invite title and its text is the link.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.invite_title), link));
        ToastUtils.showToast(getBaseActivity(), getString(R.string.invite_link_copied));
    }

    private class InviteLinkCallback extends ApiCallback {
        @Override
        public void onSuccess(int statusCode, JSONObject content) {
            super.onSuccess(statusCode, content);
            // The error is toasted only while the fragment is attached, because the toast needs
            // getBaseActivity. Binding runs either way and returns by itself when the view is
            // gone.
            if (referral.getError() != null && isAdded()) {
                ToastUtils.showToast(getBaseActivity(), referral.getError().getMessage());
            }
            bindReferral();
        }
    }

    /**
     * Forwards a tap to the fragment's shareInvite.
     */
    static class ShareInviteClickListener implements View.OnClickListener{
    /**
     * Holds the fragment strongly for as long as the button keeps this listener.
     */
    final private InviteFragment fragment;

        ShareInviteClickListener(InviteFragment fragment){
            this.fragment=fragment;
        }
        @Override
    public void onClick(View v)
    {
            fragment.shareInvite();
           }
    }

    static class CopyLinkClickListener implements View.OnClickListener{
        final private InviteFragment fragment;

        CopyLinkClickListener(InviteFragment fragment){
            this.fragment=fragment;
        }
        @Override
    public void onClick(View v)
    {
            // The link is read from the text view at tap time, so whatever it currently shows is
            // copied.
            TextView textView= (TextView) fragment.getView().findViewById(R.id.textview_invitelink);
            fragment.copyInviteLink((String)textView.getText(),textView);
            }
    }
}
