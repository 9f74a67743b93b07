/*
 * Token reply extending ApiResponse, holding challenge status and failure reason, scope, access
 * and refresh tokens, expiry and terms entries. The snake_case fields are read through camelCase
 * getters; for example, getExpiresIn returns expires_in. Scope and token_type have no getter.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class OAuthTokenResponse
        extends ApiResponse {
    private String challengeStatus;

    private String challengeFailureReason;

    private String scope;

    private List<TermsEntry> tncEntryInfo;

    private String access_token;

    private long expires_in;

    private String refresh_token;

    private String token_type;

    public final String getChallengeStatus() {
        return challengeStatus;
    }

    public final String getChallengeFailureReason() {
        return challengeFailureReason;
    }

    public final String getAccessToken() {
        return access_token;
    }

    public final long getExpiresIn() {
        return expires_in;
    }

    public final String getRefreshToken() {
        return refresh_token;
    }

    /**
     * Lazily creates an empty list, so callers never get null.
     */
    public final List<TermsEntry> getTncEntryInfo() {
        if (tncEntryInfo == null) {
            tncEntryInfo = new ArrayList<TermsEntry>();
        }
        return tncEntryInfo;
    }


}
