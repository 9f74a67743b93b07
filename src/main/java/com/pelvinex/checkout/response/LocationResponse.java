/*
 * Adds one public country code field, read directly, to the shared reply.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * Reply of the geo lookup.
 */
public class LocationResponse extends ApiResponse {
    public String countryCode;
}
