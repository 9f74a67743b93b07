package com.pelvinex.checkout.utils;

/**
 * Utility methods for formatting payment card fields for display.
 */
public final class CardNumberFormatter {
    /**
     * Provides the masked card number grouped with spaces.
     * The first 12 digits (11 digits for American Express) have been replaced with the character “•”;
     * shorter input keeps only its last digit.
     *
     * @param fourDigits the card number digits to mask
     * @param isAmex     true if this card is an American Express card
     * @return the masked card number grouped with spaces
     */
    public static String maskCardNumber(String fourDigits, boolean isAmex) {
        // The input must not be null. For example, "1234567890123456" gives "•••• •••• •••• 3456",
        // and "12345" gives "•••• 5".
        String result = "";
        int maskedCharIndices = 12;
        int spaceFourthIndex = 3;
        int spaceNinthIndex = 9;
        int length = fourDigits.length();

        if (isAmex) {
            maskedCharIndices = 11;
            for (int i = 0; i < length; i++) {
                // When the input is no longer than the mask count, all but the last character are
                // masked.
                if (length <= maskedCharIndices) {
                    if (i == length - 1) {
                        result += fourDigits.charAt(i);
                    } else {
                        result += "•";
                    }
                } else if (i < maskedCharIndices) {
                    result += "•";
                } else {
                    result += fourDigits.charAt(i);
                }
                // Amex groups are 4-6-5, so spaces follow indices 3 and 9. For example, 15 digits
                // give "•••• •••••• •0005", and no trailing space is added.
                if ((i == spaceFourthIndex) || (i == spaceNinthIndex)) {
                    if (i != length - 1) {
                        result += " ";
                    }
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                if (length <= maskedCharIndices) {
                    if (i == length - 1) {
                        result += fourDigits.charAt(i);
                    } else {
                        result += "•";
                    }
                } else if (i < maskedCharIndices) {
                    result += "•";
                } else {
                    result += fourDigits.charAt(i);
                }
                if ((i + 1) % 4 == 0) {
                    if (i != length - 1) {
                        result += " ";
                    }
                }
            }
        }

        return result;
    }

    /**
     * Provides group formatted card number with each group separated by space.
     *
     * @param cardNumber the card number for formatting
     * @param isAmex     true if this card is an American Express card
     * @return grouped card number
     */
    public static String groupCardNumber(String cardNumber, boolean isAmex) {
        String result = "";
        int spaceFourthIndex = 3;
        int spaceNinthIndex = 9;
        int length = cardNumber.length();

        if (isAmex) {
            for (int i = 0; i < length; i++) {
                result += cardNumber.charAt(i);
                // For example, a 15-digit Amex number becomes 17 characters and a 16-digit number
                // 19, which match the length filters set in CardInputWatcher.
                if ((i == spaceFourthIndex) || (i == spaceNinthIndex)) {
                    if (i != length - 1) {
                        result += " ";
                    }
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                result += cardNumber.charAt(i);
                if ((i + 1) % 4 == 0) {
                    if (i != length - 1) {
                        result += " ";
                    }
                }
            }
        }

        return result;
    }
}
