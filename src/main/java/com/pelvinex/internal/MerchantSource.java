/*
 * Identifies where a merchant request came from: merchant, site, source keys and ids, client
 * sub-context and a session id.
 */
package com.pelvinex.internal;

/**
 * The merchant source.
 */
public final class MerchantSource {

    private String merchantId;

    private String merchantReferralUrl;

    private String siteId;

    private String sourceApiKey;

    private String sourceCustomerId;

    private String sourceId;

    private ClientType subContext;

    private String tmSessionId;
}
