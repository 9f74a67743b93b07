/*
 * Token response extending Question, with OAuth fields and two terms lists. getTcEntryInfo creates
 * an empty list on its first call, so it never returns null. The public tncEntryInfo field can
 * still be null.
 */
package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

public class DeviceTokenResponse
        extends Question {
    public String access_token;

    public long expires_in;

    public String refresh_token;

    public String deviceID;

    public List<TermsEntry> tncEntryInfo;

    private List<TermsEntry> tcEntryInfo;

    private ChallengeResult status;

    public final ChallengeResult getStatus() {
        return status;
    }

    public final List<TermsEntry> getTcEntryInfo() {
        if (tcEntryInfo == null) {
            tcEntryInfo = new ArrayList<TermsEntry>();
        }
        return tcEntryInfo;
    }
}
