package com.pelvinex.internal;

/**
 * Represents a terms.
 */
public final class TermsEntry {
    /**
     * Globally unique identifier of the terms.
     */
    private String guid;

    /**
     * Country of the terms.
     */
    private String country;

    /**
     * Language of the terms.
     */
    private String language;

    /**
     * Terms type.
     */
    private TermsType type;

    /**
     * Version of the terms.
     */
    private float version;

    /**
     * Boxed Long, so it can be null, unlike the primitive version float, which defaults to 0.
     */
    private Long serviceProviderSvcSid;

    /**
     * Content of the terms
     */
    private String content;

    /**
     * Only the guid is readable from outside.
     */
    public final String getGuid() {
        return guid;
    }
}
