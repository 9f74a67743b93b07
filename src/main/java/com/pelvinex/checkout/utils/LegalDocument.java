package com.pelvinex.checkout.utils;

import com.pelvinex.internal.SessionManager;

/**
 * LegalDocument holds relative URL to legal documentation including country and locale placeholders.
 * The full URL is the environment prefix followed by the template filled in for the given locale.
 */
public enum LegalDocument {

    TERMS_OF_SERVICE(LegalUrls.termsOfService),
    PRIVACY_POLICY(LegalUrls.privacyPolicy),
    ELECTRONIC_DISCLOSURE(LegalUrls.electronicDisclosure),
    UPDATED_TERMS_OF_SERVICE(LegalUrls.updatedTermsOfService),
    COOKIE_POLICY(LegalUrls.cookiePolicy);

    private String urlTemplate;

    LegalDocument(String url) {
        this.urlTemplate = url;
    }

    /**
     * The result is the environment prefix followed by the template with <COUNTRY> and <LOCALE>
     * filled in. replaceAll treats the country code as a regex replacement, where "$" and "\" are
     * special characters.
     */
    public final String getUrl(SupportedLocale locale) {
        return new StringBuilder()
                .append(SessionManager.getInstance().getProfile().getEnvironment())
                .append(this.urlTemplate.replaceAll("<COUNTRY>", locale.getCountry().getCode())
                        .replace("<LOCALE>", locale.getLocaleTag()))
                .toString();
    }
}
