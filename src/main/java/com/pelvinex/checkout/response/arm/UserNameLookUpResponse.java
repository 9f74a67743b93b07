/*
 * Adds the lookup status string to the shared reply; it stays null until set.
 */
package com.pelvinex.checkout.response.arm;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * Reply to a user name lookup.
 */
public class UserNameLookUpResponse extends ApiResponse {
    private String lookupStatus;

    public final String getLookupStatus() {
        return lookupStatus;
    }
}
