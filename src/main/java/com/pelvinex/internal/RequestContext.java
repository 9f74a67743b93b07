/*
 * Request metadata sent with calls: auth level, channel, flow step, event source and subtype,
 * merchant and site ids, session ids and client IP. Only seven of the fields have setters. The
 * rest, such as cookieId or eventId, are never assigned in this class.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;

import java.math.BigInteger;

public final class RequestContext {

    private String authenticationLevel;

    private ChannelType channel;

    private FlowStep context;

    private String cookieId;

    private String customerIdForOriginalSource;

    private String dfpSessionId;

    private ContextAction eventSubType;

    private ProfileType eventSource;

    private BigInteger eventId;

    private String globalSessionId;

    private String idForOriginalSource;

    private String merchantApiKey;

    private String merchantId;

    private String merchantReferralUrl;

    private String siteId;

    /**
     * The field name starts with a capital letter, and setSubContext is its only writer.
     */
    private ClientType SubContext;

    private String tmSessionId;

    private String clientIP;

    /**
     * Holds a flow step such as LOGIN or PURCHASE, not another RequestContext.
     */
    public final void setContext(FlowStep context) {
        this.context = context;
    }

    public final void setSubContext(ClientType subContext) {
        this.SubContext = subContext;
    }

    public final void setChannel(ChannelType channel) {
        this.channel = channel;
    }

    public final void setEventSource(ProfileType eventSource) {
        this.eventSource = eventSource;
    }

    public final void setEventSubType(ContextAction eventSubType) {
        this.eventSubType = eventSubType;
    }

    public final void setMerchantApiKey(String merchantApiKey) {
        this.merchantApiKey = merchantApiKey;
    }

    public final void setDfpSessionId(String dfpSessionId) {
        this.dfpSessionId = dfpSessionId;
    }

}
