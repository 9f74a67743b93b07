/*
 * Holder for a token result with type, scope, access token, expiry, challenge status fields and a
 * result-code enum.
 */
package com.pelvinex.internal;

public class AuthResult {

    private String challengeStatus;

    private String challengeFailureReason;

    public enum ResultCode {
        SUCCESS,
        FAILURE,
        ACCEPT_NEW_TERMS
    }

    public String token_type;
    public String scope;
    public String access_token;
    public long expires_in;
}
