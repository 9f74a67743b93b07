/*
 * Maps a site country code to a currency code.
 */
package au.com.dormetra.utils;

/**
 * ISO 4217 currency of each site country.
 */
public class CurrencyUtils {

    public static String currencyForCountry(String countryCode) {
        // The match ignores case, so "nz" gives NZD. Any unlisted code falls to THB, and null
        // throws NullPointerException.
        switch (countryCode.toUpperCase()) {
            case "AU":
                return "AUD";
            case "NZ":
                return "NZD";
            case "MY":
                return "MYR";
            case "PH":
                return "PHP";
            case "UK":
                return "GBP";
            case "HK":
                return "HKD";
            default:
                return "THB";
        }
    }
}
