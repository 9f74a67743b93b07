package com.pelvinex.internal;

/**
 * Token requests
 */

public final class TokenRequest extends BaseMessage {
    private TokenRequestType type;
    /**
     * Kinds of information a request can ask for; the kind is fixed by the constructor.
     */
    public enum TokenRequestType {
        CARD_ADDRESS_DETAILS,
        VERIFY_TOKEN;
    }
    private String token;

    /**
     * Returns the token exactly as passed in, null included.
     */
    public final String getToken() {
        return token;
    }

    /**
     * Token request constructor with information type and token
     * @param type token request information type
     * @param token token
     */
    public TokenRequest(TokenRequestType type, String token) {
        this.type = type;
        this.token = token;
    }
}
