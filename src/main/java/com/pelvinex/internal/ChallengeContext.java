/*
 * Carries the tokens and ids of one security challenge on top of the fields inherited from
 * ApiResponse. The setters store any value as given, including null, and do no checks. The
 * accessors are final, so subclasses such as Question use them unchanged.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * This class hold information of security challenge.
 */
public class ChallengeContext extends ApiResponse {
    /**
     * Token that identifies the challenge; returned exactly as it was set.
     */
    private String smChallengeToken;
    private String tmSessionId;
    private String locale;
    private String eventId;
    private String correlationId;
    private String targetURI;

    public final String getSmChallengeToken() {
        return smChallengeToken;
    }

    public final void setSmChallengeToken(String smChallengeToken) {
        this.smChallengeToken = smChallengeToken;
    }

    public final String getTmSessionId() {
        return tmSessionId;
    }

    public final void setTmSessionId(String tmSessionId) {
        this.tmSessionId = tmSessionId;
    }

    public final String getLocale() {
        return locale;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final String getEventId() {
        return eventId;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
