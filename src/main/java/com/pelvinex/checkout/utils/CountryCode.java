/*
 * Each constant carries its code, display name and address layout, and several countries share the
 * common layout. fromCode scans values() for a case-insensitive match. The other statics wrap
 * values(), Arrays.copyOf and TextUtils.isEmpty.
 */
package com.pelvinex.checkout.utils;

import android.text.TextUtils;

import com.pelvinex.checkout.R;

import java.util.Arrays;

/**
 * Countries the checkout knows. getCode is the ISO 3166 alpha-2 code, which is also the constant
 * name, toString is the country name shown to the user, and getLayoutId is the address form
 * layout of the country.
 */
public enum CountryCode {
    /**
     * Declared in alphabetical order of code, which is the order values() and
     * getSupportedCountries return.
     */
    AE("AE", "United Arab Emirates", R.layout.vco_fragment_address_ae),
    AR("AR", "Argentina", R.layout.vco_fragment_address_common),
    AU("AU", "Australia", R.layout.vco_fragment_address_au),
    BR("BR", "Brazil", R.layout.vco_fragment_address_br),
    CA("CA", "Canada", R.layout.vco_fragment_address_ca),
    CL("CL", "Chile", R.layout.vco_fragment_address_common),
    CN("CN", "China", R.layout.vco_fragment_address_common),
    CO("CO", "Colombia", R.layout.vco_fragment_address_co),
    ES("ES", "Spain", R.layout.vco_fragment_address_es),
    FR("FR", "France", R.layout.vco_fragment_address_fr),
    GB("GB", "United Kingdom", R.layout.vco_fragment_address_gb),
    HK("HK", "Hong Kong", R.layout.vco_fragment_address_hk),
    IE("IE", "Ireland", R.layout.vco_fragment_address_ie),
    IN("IN", "India", R.layout.vco_fragment_address_in),
    MX("MX", "Mexico", R.layout.vco_fragment_address_mx),
    MY("MY", "Malaysia", R.layout.vco_fragment_address_my),
    NZ("NZ", "New Zealand", R.layout.vco_fragment_address_nz),
    PE("PE", "Peru", R.layout.vco_fragment_address_common),
    PL("PL", "Poland", R.layout.vco_fragment_address_pl),
    SG("SG", "Singapore", R.layout.vco_fragment_address_sg),
    US("US", "United States", R.layout.vco_fragment_address_us),
    ZA("ZA", "South Africa", R.layout.vco_fragment_address_common);

    private final String code;
    private final String countryName;
    private final int layoutId;

    CountryCode(String code, String countryName, int layoutId) {
        this.code = code;
        this.countryName = countryName;
        this.layoutId = layoutId;
    }

    public final String getCode() {
        return code;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns the country name, not the constant name.
     */
    @Override
    public final String toString() {
        return countryName;
    }

    /**
     * Returns the constant with the given code, ignoring case, or null when there is none.
     */
    public static CountryCode fromCode(String code) {
        // A linear scan in declaration order, so "us" and "US" both return US.
        for (CountryCode countryCode : values()) {
            // equalsIgnoreCase(null) is false, so a null code returns null rather than throwing.
            if (countryCode.code.equalsIgnoreCase(code)) {
                return countryCode;
            }
        }
        return null;
    }

    /**
     * True for null or "". It checks only the string, not whether a constant exists for it.
     */
    public static boolean isEmpty(String code) {
        return TextUtils.isEmpty(code);
    }

    public static CountryCode[] getSupportedCountries() {
        // values() builds a new array on each call, so changing the returned array never affects
        // later calls.
        return values();
    }

    public static CountryCode[] copyCountries(CountryCode[] countries) {
        // A shallow copy of the same length holding the same constants; a null array throws
        // NullPointerException.
        return Arrays.copyOf(countries, countries.length);
    }
}
