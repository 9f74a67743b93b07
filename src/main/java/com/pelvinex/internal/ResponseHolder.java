package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;

/**
 * Holds an address response.
 */
@SuppressWarnings("javadoc")
public class ResponseHolder {

    /**
     * Set once in the constructor with no null check, so getResponse may return null.
     */
    private final VerifiedAddress response;


    /** Ctor
     *
     * @param response the wrapped address
     */
    public ResponseHolder(final VerifiedAddress response) {
        this.response = response;
    }


    /** Returns the wrapped address.
     */
    public final VerifiedAddress getResponse() {
        return this.response;
    }
}
