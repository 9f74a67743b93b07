/*
 * Merchant display settings layered on MerchantIntentConfig: welcome texts, style, banner and
 * support links, client id, country code and a nested Logo. Only the country code and the logo can
 * be read here, and Logo exposes only its display name.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.MerchantIntentConfig;

/**
 * Merchant configuration data.
 */
public final class MerchantConfig
        extends MerchantIntentConfig {

    private static final long serialVersionUID = 66436L;

    private boolean defaultProfile;

    private String widgetStyle;

    private String newUserWelcomeMessage;

    private String newUserWelcomeMessageDescription;

    private String bannerURL;

    private String customerSupportUrl;

    private String clientId;

    private String merchantCountryCode;

    private Logo logo;

    public final String getMerchantCountryCode() {
        return merchantCountryCode;
    }

    public final Logo getLogo() {
        return logo;
    }

    /**
     * Static nested, so a Logo can be created without a MerchantConfig instance.
     */
    public static final class Logo {
        private static final long serialVersionUID = 66436L;

        /**
         * The name of the logo to display.
         */
        private String displayName;

        private String url;

        public final String getDisplayName() {
            return displayName;
        }

    }
}
