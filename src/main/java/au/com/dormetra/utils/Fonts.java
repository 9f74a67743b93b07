/*
 * Shared typefaces held in public static, non-final fields, so one assignment changes what every
 * later reader gets.
 */
package au.com.dormetra.utils;

import android.graphics.Typeface;

/**
 * The typefaces the screens set on their text: the system fonts, bold for headers and prices.
 */
public class Fonts {
    public static Typeface defaultFont = Typeface.DEFAULT;
    public static Typeface categoryFont = Typeface.DEFAULT_BOLD;
    public static Typeface saleHeaderFont = Typeface.DEFAULT_BOLD;
    public static Typeface priceFont = Typeface.DEFAULT_BOLD;
}
