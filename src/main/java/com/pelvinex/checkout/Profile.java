/*
 * Holds the merchant settings in one object that only ProfileBuilder can create and fill. The
 * builder writes straight into a single Profile it owns from construction, and build hands that
 * same object back. Only the api key, environment, profile name, data level, card brands and
 * tokenization can be set. The other fields keep Java defaults: null, false or 0.
 */
package com.pelvinex.checkout;

/**
 * The merchant's settings for the checkout: api key, environment (the base url of the wallet
 * services) and the options of the profile. Built with {@link ProfileBuilder}.
 */
public final class Profile {

    private String apiKey;
    private String environment;
    private String profileName;
    private String dataLevel;
    private String[] acceptedCardBrands;
    private String[] acceptedShippingCountries;
    private String[] acceptedBillingCountries;
    private boolean enableTokenization;
    private String externalClientId;
    private String displayName;
    private int logoResourceId;
    private boolean acceptCanadianVisaDebit;
    private boolean suppressDynamicButton;
    private boolean fbAppEventsEnabled;
    private int tagForChildDirectedTreatment;

    /**
     * Private, so instances come only from ProfileBuilder.
     */
    private Profile() {
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getDataLevel() {
        return dataLevel;
    }

    /**
     * This is the array passed to setCardBrands, not a copy, so changing it changes the profile.
     */
    public String[] getAcceptedCardBrands() {
        return acceptedCardBrands;
    }

    public String[] getAcceptedShippingCountries() {
        return acceptedShippingCountries;
    }

    public String[] getAcceptedBillingCountries() {
        return acceptedBillingCountries;
    }

    public boolean isEnableTokenization() {
        return enableTokenization;
    }

    public String getExternalClientId() {
        return externalClientId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLogoResourceId() {
        return logoResourceId;
    }

    public boolean isAcceptCanadianVisaDebit() {
        return acceptCanadianVisaDebit;
    }

    public boolean isSuppressDynamicButton() {
        return suppressDynamicButton;
    }

    public boolean isFBAppEventsEnabled() {
        return fbAppEventsEnabled;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    /**
     * Builds a {@link Profile} from the merchant's api key and environment
     */
    public static final class ProfileBuilder {
        /**
         * Created together with the builder, so every setter and build act on this one object.
         */
        private final Profile profile = new Profile();

        /**
         * Neither argument is checked, and null is stored as given.
         */
        public ProfileBuilder(String apiKey, String environment) {
            profile.apiKey = apiKey;
            profile.environment = environment;
        }

        public ProfileBuilder setProfileName(String profileName) {
            profile.profileName = profileName;
            return this;
        }

        /**
         * Sets the data level, read back with getDataLevel
         */
        public ProfileBuilder setDateLevel(String dataLevel) {
            profile.dataLevel = dataLevel;
            return this;
        }

        public ProfileBuilder setCardBrands(String[] cardBrands) {
            profile.acceptedCardBrands = cardBrands;
            return this;
        }

        public ProfileBuilder setEnableTokenization(boolean enableTokenization) {
            profile.enableTokenization = enableTokenization;
            return this;
        }

        /**
         * Nothing is validated and no new object is made. Calling build twice returns the same
         * Profile, and setters called after build still change it.
         */
        public Profile build() {
            return profile;
        }
    }
}
