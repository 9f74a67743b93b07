/*
 * Maps a free-form brand string to one of a fixed set of card brands, each carrying a display
 * title. fromString upper-cases its input before matching constant names, and returns INVALID for
 * null, empty or unknown input instead of throwing.
 */
package com.pelvinex.internal;

import android.text.TextUtils;

import java.util.Locale;

public enum CardBrand
{
    VISA("Visa"),
    ELECTRON("Electron"),
    MASTERCARD("MasterCard"),
    DISCOVER("Discover"),
    AMEX("Amex"),
    ELO("Elo"),
    INVALID("Invalid");
    
    private String cardTitle;

    private CardBrand(final String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public static CardBrand fromString(final String s) {
        CardBrand cardBrand;
        if (TextUtils.isEmpty(s)) {
            cardBrand = INVALID;
        } else {
            try {
                // The root locale keeps case mapping independent of the device language; "amex"
                // matches AMEX, while "master card" throws and becomes INVALID.
                cardBrand = valueOf(s.toUpperCase(Locale.ROOT));
            }
            catch (IllegalArgumentException ex) {
                cardBrand = INVALID;
            }
        }
        return cardBrand;
    }

    public final String getCardTitle() {
        return this.cardTitle;
    }
}
