/*
 * Enumerates grant types, each of which Gson serializes, and toString prints, as the same wire
 * string.
 */
package com.pelvinex.internal;

import com.google.gson.annotations.SerializedName;

public enum GrantType
{
    @SerializedName("password")
    PASSWORD("password"),
    @SerializedName("refresh_token")
    REFRESH_TOKEN("refresh_token"),
    @SerializedName("access_token_renewal")
    RENEWAL_ACCESS_TOKEN("access_token_renewal"),
    /**
     * This shares "refresh_token" with REFRESH_TOKEN, so once written the two constants look
     * identical.
     */
    @SerializedName("refresh_token")
    RENEWAL_ACCESS_TOKEN_WITH_REFRESH_TOKEN("refresh_token");

    private final String name;

    private GrantType(final String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
