/*
 * Holds path constants that a caller appends to an environment base url. There are five legal
 * pages, whose <COUNTRY> and <LOCALE> tokens must be replaced first, and the two 3-D Secure
 * endpoints.
 */
package com.pelvinex.checkout.utils;

/**
 * Paths of the legal pages and of the 3-D Secure return, relative to the environment base url.
 * The legal page paths carry the <COUNTRY> and <LOCALE> placeholders of {@link LegalDocument}.
 */
public final class LegalUrls {
    /**
     * Each legal path keeps its placeholders literally, so a url built without substituting them
     * still contains them.
     */
    public static final String termsOfService = "/legal/<COUNTRY>/<LOCALE>/terms-of-service";
    public static final String privacyPolicy = "/legal/<COUNTRY>/<LOCALE>/privacy-policy";
    public static final String electronicDisclosure = "/legal/<COUNTRY>/<LOCALE>/electronic-disclosure";
    public static final String updatedTermsOfService = "/legal/<COUNTRY>/<LOCALE>/updated-terms-of-service";
    public static final String cookiePolicy = "/legal/<COUNTRY>/<LOCALE>/cookie-policy";

    /**
     * Where the card issuer posts the 3-D Secure result (TermUrl)
     */
    public static final String termUrlPath = "/wallet-services-web/threeds/term";

    /**
     * Page the 3-D Secure flow ends on, with the result in its PaRes query parameter
     */
    public static final String returnUrlPath = "/wallet-services-web/threeds/return";
}
