/*
 * Reads the share link, subject and message under Value, passing the link through AppUtil.toHttps.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.core.AppUtil;

public class ShareInfoResponse extends BaseResponse {

    private String shareLink;
    private String shareSubject;
    private String shareMessage;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject shareObject = getData().getJSONObject("Value");
                shareLink = AppUtil.toHttps(shareObject.getString("Link"));
                shareSubject = shareObject.getString("ShareSubject");
                shareMessage = shareObject.getString("ShareMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * Overrides the base message accessor, so getMessage on this type returns the share text
     * rather than the message BaseResponse holds, and null if parsing failed.
     */
    @Override
    public String getMessage() {
        return shareMessage;
    }

    public String getShareSubject() {
        return shareSubject;
    }
}
