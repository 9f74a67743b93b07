/*
 * Carries one final token string as a BaseMessage.
 */
package com.pelvinex.internal;

public class TokenEvent extends BaseMessage {
    private final String token;

    public TokenEvent(String str) {
        this.token = str;
    }

    public final String getToken() {
        return this.token;
    }
}
