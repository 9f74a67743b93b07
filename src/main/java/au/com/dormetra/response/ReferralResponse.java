/*
 * Reads the referral banner URL, invite message, invite subject and link under Value. The two URLs
 * pass through AppUtil.toHttps before being stored, while the text fields are kept as sent.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.core.AppUtil;

public class ReferralResponse extends BaseResponse {

    private String bannerUrl;
    private String inviteMessage;
    private String inviteSubject;
    private String link;

    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (getError() == null) {
            try {
                JSONObject us = getData().getJSONObject("Value");
                // Fields are set in this order, and the first missing key throws, leaving it and
                // the remaining fields null.
                setBannerUrl(AppUtil.toHttps(us.getString("BannerUrl")));
                setInviteMessage(us.getString("InviteMessage"));
                setInviteSubject(us.getString("InviteSubject"));
                setLink(AppUtil.toHttps(us.getString("Link")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setInviteSubject(String inviteSubject) {
        this.inviteSubject = inviteSubject;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
