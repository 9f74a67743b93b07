package com.pelvinex.checkout.utils;

import com.pelvinex.internal.Language;

import java.util.Locale;

/**
 * Country and language pairs with a tag and a display name. Declaration order matters to
 * fromLocale, which takes the first match and falls back to US_ENGLISH.
 */
public enum SupportedLocale {

    // First US English to make it default. If locale combination doesn't match
    // anything, default will be chosen
    US_ENGLISH(CountryCode.US, Language.ENGLISH, "en-US", "United States"), 
    AUSTRALIA_ENGLISH(CountryCode.AU, Language.ENGLISH, "en-AU", "Australia"), 
    CANADA_ENGLISH(CountryCode.CA, Language.ENGLISH, "en-CA", "Canada"),
    CANADA_FRENCH(CountryCode.CA, Language.FRENCH, "fr-CA", "Canada (French)"), 
    CHINA_ENGLISH(CountryCode.CN, Language.ENGLISH, "en-CN", "China"),
    CHINA_CHINESE(CountryCode.CN, Language.CHINESE, "zh-CN", "China (Simplified Chinese)"),
    ARGENTINA_SPANISH(CountryCode.AR, Language.SPANISH, "es-AR", "Argentina (Spanish)"),
    CHILE_SPANISH(CountryCode.CL, Language.SPANISH, "es-CL", "Chile (Spanish)"), 
    MEXICO_SPANISH(CountryCode.MX, Language.SPANISH, "es-MX", "Mexico (Spanish)"),
    PERU_SPANISH(CountryCode.PE, Language.SPANISH, "es-PE", "Peru (Spanish)"), 
    SOUTHAFRICA_ENGLISH(CountryCode.ZA, Language.ENGLISH, "en-ZA", "South Africa"), 
    NEWZEALAND_ENGLISH(CountryCode.NZ, Language.ENGLISH, "en-NZ", "New Zealand"), 
    MALAYSIA_ENGLISH(CountryCode.MY, Language.ENGLISH, "en-MY", "Malaysia"), 
    SINGAPORE_ENGLISH(CountryCode.SG, Language.ENGLISH, "en-SG", "Singapore"),
    HONGKONG_ENGLISH(CountryCode.HK, Language.ENGLISH, "en-HK", "Hong Kong"), 
    HONGKONG_CHINESE(CountryCode.HK, Language.CHINESE, "zh-HK", "Hong Kong (Traditional Chinese)"),
    COLOMBIA_SPANISH(CountryCode.CO, Language.SPANISH, "es-CO", "Colombia (Spanish)"), 
    UAE_ENGLISH(CountryCode.AE, Language.ENGLISH, "en-AE", "United Arab Emirates"),
    BRAZIL_PORTUGUESE(CountryCode.BR, Language.PORTUGUESE, "pt-BR", "Brazil (Portuguese)"),
    FRANCE_FRENCH(CountryCode.FR, Language.FRENCH, "fr-FR", "France (French)"),
    INDIA_ENGLISH(CountryCode.IN, Language.ENGLISH, "en-IN", "India (UK English)"),
    /**
     * The only tag with no region part; fromLocale ignores tags, so a Polish locale in Poland
     * still matches this entry.
     */
    POLAND_POLISH(CountryCode.PL, Language.POLISH, "pl", "Poland (Polish)"),
    IRELAND_ENGLISH(CountryCode.IE, Language.ENGLISH, "en-IE", "Ireland (UK English)"),
    SPAIN_SPANISH(CountryCode.ES, Language.SPANISH, "es-ES", "Spain (Spanish)"),
    UK_ENGLISH(CountryCode.GB, Language.ENGLISH, "en-GB", "United Kingdom (UK English)");
   

    private CountryCode country;
    private Language language;
    private String localeTag;
        // Language tag, usually language and region separated
        // by a dash (for example, "en-US").


    private String displayName;

    private final Config config = new Config();

    // Display name for locale or language selection; where a language has several
    // country forms, the form is put in parentheses, e.g. "Canada (French)".


    private SupportedLocale(CountryCode c, Language l, String localeTag, String displayName) {
        this.displayName = displayName;
        this.localeTag = localeTag;
        this.country = c;
        this.language = l;
    }


    /**
     * Returns the first constant whose country and language codes equal those of l exactly,
     * compared case-sensitively. A locale with no country, or an unlisted pair such as German in
     * Canada, gets US_ENGLISH rather than another entry of the same language. A null l throws
     * NullPointerException. If two constants ever share a pair, only the earlier one is reachable
     * here.
     */
    public static SupportedLocale fromLocale(Locale l) {

        SupportedLocale ret = US_ENGLISH; // default
        for (SupportedLocale slocale : SupportedLocale.values()) {
            if (l.getCountry().equals(slocale.country.getCode())
                    && l.getLanguage().equals(slocale.language.getCode())) {
                ret = slocale;
                break;
            }
        }
        return ret;
    }


    public final CountryCode getCountry() {
        return country;
    }


    public final Language getLanguage() {
        return language;
    }


    /**
     * Returns the display name, not the constant name, so valueOf(toString()) fails; store and
     * parse with name().
     */
    @Override
    public final String toString() {
        return displayName;
    }

    /**
     * Language code first, joined by an underscore, whereas the locale tag uses a dash.
     */
    public final String getLanguageCountry() {
        return language.getCode() + "_" + country.getCode();
    }


    /**
     * Built from the codes rather than localeTag, so POLAND_POLISH still gets its country.
     */
    public final Locale toLocale() {
        // Locale required by languageCode followed by countryCode (2 char, upper case)
        return new Locale(language.getCode(), country.getCode());
    }


    public final String getLocaleTag() {
        return localeTag;
    }

    /**
     * Settings of the outside services used for this locale
     */
    public final Config getConfig() {
        return config;
    }

    /**
     * Keys of the outside services. No places service key is configured in this build, so
     * getGoogleApiKey returns null.
     */
    public static final class Config {
        private String googleApiKey;

        public final String getGoogleApiKey() {
            return googleApiKey;
        }
    }
}
