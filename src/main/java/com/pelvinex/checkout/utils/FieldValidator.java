/*
 * Checks checkout form input and reports each outcome as a ValidationResult, or, for passwords and
 * phone errors, as localized message strings. Rules per country come from switches on CountryCode,
 * and lengths for countries not listed are read as integer resources through VisaActivity's
 * context. Several regular expressions and one match string are not literals: decodeString
 * rebuilds them on each call from the encodedChars table. The static initializer fills that table
 * through arrayCreate before any method can run. Every method is static, and they share only the
 * table, keyBase and the two step counters.
 */
package com.pelvinex.checkout.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.internal.CardBrand;
import com.pelvinex.internal.LuhnValidator;

import java.util.ArrayList;
import java.util.Calendar;

public final class FieldValidator {

    /**
     * Table read by decodeString; some of its own entries, negated or offset, also serve as
     * decodeString's arguments, so changing any entry can change several rebuilt strings at once.
     */
    private static short[] encodedChars;
    /**
     * Set to 192 in arrayCreate and only ever ORed into decodeString arguments.
     */
    private static int keyBase;
    // Step counters advanced along the validation paths; no result depends on them.
    private static int rotatingKeyA;
    private static int rotatingKeyB;

    /**
     * Single result type shared by every validator; NOERROR means the input passed, and
     * VALID_PHONE_NUMBER is returned only by validateContactField.
     */
    public enum ValidationResult {
        NOERROR,
        REQUIRED,
        INVALID,
        TOOLONG,
        INSUFFICIENT,
        NOMATCH,
        CVVCODE_AMEX,
        CVVCODE_NONAMEX,
        EXPDATE_INVALIDMONTH,
        EXPDATE_INVALIDYEAR,
        EXPDATE_EXPIRED,
        CARDNAME_NUMBERONLY,
        NOT_SUPPORTED,
        VALID_EMAIL,
        VALID_PHONE_NUMBER
    }

    /**
     * Null comes back as null. Otherwise the text rebuilt by decodeString is first checked
     * literally with contains, and only if present is it used as a regex in replaceAll, after
     * which the result is trimmed; input without that text is returned untrimmed.
     */
    public static String stripSeparators(String str) {
        if (str != null) {
            rotatingKeyB = (rotatingKeyA + 19) % 128;
            byte b = (byte) (-encodedChars[265]);
            byte b1 = (byte) encodedChars[17];
            if (!str.contains(decodeString(b, b1, (short) b1))) {
                return str;
            }
            str = str.replaceAll(decodeString(b, b1, (short) b1), "").trim();
        }
        return str;
    }

    /**
     * Email is tried before phone, so input that passes both reports NOERROR; callers can tell a
     * phone match apart only by VALID_PHONE_NUMBER.
     */
    public static ValidationResult validateContactField(String contact, CountryCode countryCode) {
        if (TextUtils.isEmpty(contact)) {
            return ValidationResult.REQUIRED;
        }
        if (validateEmail(contact) == ValidationResult.NOERROR) {
            return ValidationResult.NOERROR;
        }
        return validatePhone(contact, countryCode) == ValidationResult.NOERROR
                ? ValidationResult.VALID_PHONE_NUMBER : ValidationResult.INVALID;
    }

    public static ValidationResult validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return ValidationResult.REQUIRED;
        }
        // Length is checked before format, so a 300-character address reports TOOLONG even if its
        // format is also bad.
        if (email.length() > 256) {
            return ValidationResult.TOOLONG;
        } else if (!isValidEmailFormat(email)) {
            return ValidationResult.INVALID;
        }
        return ValidationResult.NOERROR;
    }

    /**
     * countryCode must be non-null, because the switch in getPhoneMaxLength throws on null. The
     * blank check trims, but the length limits measure the untrimmed string.
     */
    public static ValidationResult validatePhone(String phone, CountryCode countryCode) {
        if (phone == null || phone.trim().length() == 0) {
            rotatingKeyB = (rotatingKeyA + 117) % 128;
            return ValidationResult.REQUIRED;
        }
        int maxLength = getPhoneMaxLength(countryCode);
        int minLength = getPhoneMinLength(countryCode);
        // For AU, US and CA both limits are 10, so only exactly ten characters get past here.
        if (phone.length() < minLength) {
            return ValidationResult.INSUFFICIENT;
        }
        if (phone.length() > maxLength) {
            rotatingKeyA = (rotatingKeyB + 23) % 128;
            return ValidationResult.TOOLONG;
        }
        byte b = (byte) (-encodedChars[265]);
        // Default pattern, replaced for AU, US and CA; other countries keep it. The same three
        // arguments rebuild the pattern used by validateZip and validateTaxId.
        String pattern = decodeString(b, (byte) (b | 0x38), (short) (encodedChars[78] - 1));
        if (countryCode.equals(CountryCode.AU)) {
            byte b2 = (byte) (-encodedChars[269]);
            pattern = decodeString(b2, (byte) (b2 & 0xf5), (short) (keyBase | 0x38));
            rotatingKeyB = (rotatingKeyA + 75) % 128;
        } else if (countryCode.equals(CountryCode.US)) {
            byte b1 = (byte) (-encodedChars[265]);
            byte b2 = (byte) encodedChars[34];
            // US and CA rebuild the same pattern from identical arguments.
            pattern = decodeString(b1, b2, (short) (b2 + 3));
        } else if (countryCode.equals(CountryCode.CA)) {
            rotatingKeyA = (rotatingKeyB + 5) % 128;
            byte b1 = (byte) (-encodedChars[265]);
            byte b2 = (byte) encodedChars[34];
            pattern = decodeString(b1, b2, (short) (b2 + 3));
        }
        if (phone.matches(pattern)) {
            return ValidationResult.NOERROR;
        }
        rotatingKeyA = (rotatingKeyB + 27) % 128;
        return ValidationResult.INVALID;
    }

    /**
     * Three gates in order: the whole string must match a rebuilt pattern, must not contain two
     * dots in a row, and the domain after the first '@' must pass separate first-character and
     * last-character patterns.
     */
    public static boolean isValidEmailFormat(String email) {
        if (email == null) {
            return false;
        }
        if (!email.matches(decodeString((byte) (-encodedChars[265]), (byte) encodedChars[85], (short) (encodedChars[37] - 1)))) {
            return false;
        }
        if (email.contains("..")) {
            return false;
        }
        String domain = email.substring(email.indexOf('@') + 1);
        if (domain.substring(0, 1).matches(decodeString((byte) (encodedChars[37] - 1), (byte) encodedChars[214], (short) (keyBase | 0x1c)))) {
            // The last-character pattern uses the same arguments as the state pattern in
            // validateState.
            return domain.substring(domain.length() - 1).matches(decodeString((byte) (encodedChars[37] - 1), (byte) encodedChars[11], 60));
        }
        rotatingKeyB = (rotatingKeyA + 65) % 128;
        return false;
    }

    /**
     * Ten listed countries share a fixed limit of 10; every other country reads the resource
     * value.
     */
    public static int getPhoneMaxLength(CountryCode countryCode) {
        switch (countryCode) {
            case AU:
            case US:
            case CA:
            case BR:
            case IN:
            case ES:
            case FR:
            case PL:
            case GB:
            case IE:
                return 10;
            default:
                return VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_phone_max_length);
        }
    }

    /**
     * Only AU, US and CA are fixed at 10, so these three need exactly ten characters, while the
     * other seven countries fixed at 10 in getPhoneMaxLength take their minimum from the resource.
     */
    private static int getPhoneMinLength(CountryCode countryCode) {
        switch (countryCode) {
            case AU:
            case US:
            case CA:
                return 10;
            default:
                return VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_phone_min_length);
        }
    }

    /**
     * Collects every applicable message rather than stopping at the first. An empty password
     * yields only the hint, and a password with a space yields only the space message. Otherwise
     * the five checks run independently, so "aaa" gets both the repeated-character and the
     * too-short messages.
     */
    public static ArrayList getPasswordErrors(Context context, String password, String accountEmail) {
        ArrayList<String> passErrors = new ArrayList<>();
        if (TextUtils.isEmpty(password)) {
            passErrors.add(context.getString(R.string.vco_exo_hint_password));
        } else if (password.contains(" ")) {
            passErrors.add(context.getString(R.string.vco_common_error_passwordContainsPortionOfAccountNameOrSpace));
        } else {
            if (CheckoutTextUtils.hasInvalidCharacter(password)) {
                passErrors.add(context.getString(R.string.vco_common_error_passwordInvalidChars));
            }
            if (!CheckoutTextUtils.isLengthAtLeastSix(password)) {
                passErrors.add(context.getString(R.string.vco_common_error_passwordInsufficient));
            }
            if (!CheckoutTextUtils.isLengthAtMostThirtyTwo(password)) {
                passErrors.add(context.getString(R.string.vco_common_error_passwordTooLong));
            }
            if (CheckoutTextUtils.hasTripleRepeatedChar(password)) {
                passErrors.add(context.getString(R.string.vco_common_error_passwordConsecutiveIdenticalChars));
            }
            // Compares against the account email after CheckoutTextUtils.trimNullSafe; this reuses
            // the space message's string, so both causes show identical text.
            if (CheckoutTextUtils.containsFiveCharRun(password, CheckoutTextUtils.trimNullSafe(accountEmail))) {
                passErrors.add(context.getString(R.string.vco_common_error_passwordContainsPortionOfAccountNameOrSpace));
            }
        }
        return passErrors;
    }

    /**
     * The limit is read before the null check, so the resource lookup runs even for empty input.
     * Blankness is tested after trimming, but the limit is compared with the untrimmed length.
     */
    public static ValidationResult validateName(String name) {
        int integer = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_name_max_length);
        if (name == null || name.trim().length() == 0) {
            return ValidationResult.REQUIRED;
        }
        return name.length() > integer ? ValidationResult.TOOLONG : ValidationResult.NOERROR;
    }

    /**
     * Same flow as validateName with its own resource limit.
     */
    public static ValidationResult validateNameOnAddress(String name) {
        int integer = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_name_on_address_max_length);
        if (name == null || name.trim().length() == 0) {
            return ValidationResult.REQUIRED;
        }
        return name.length() > integer ? ValidationResult.TOOLONG : ValidationResult.NOERROR;
    }

    public static ValidationResult validateAddress(String address, CountryCode countryCode) {
        decodeString((byte) (-encodedChars[265]), (byte) (-encodedChars[268]), (short) (keyBase | 0xf));
        if (!countryCode.equals(CountryCode.CN)) {
            rotatingKeyB = (rotatingKeyA + 121) % 128;
        }
        if (countryCode.equals(CountryCode.CN) || countryCode.equals(CountryCode.HK)) {
            byte b = (byte) (-encodedChars[265]);
            byte b1 = (byte) (b - 3);
            decodeString(b, b1, (short) (b1 | 0x7c));
            rotatingKeyB = (rotatingKeyA + 63) % 128;
        }
        int integer = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_address_max_length);
        // Whitespace-only input counts as missing; surrounding spaces still count toward the
        // length limit.
        if (address == null || address.trim().length() == 0) {
            return ValidationResult.REQUIRED;
        }
        return address.length() > integer ? ValidationResult.TOOLONG : ValidationResult.NOERROR;
    }

    public static ValidationResult validateCity(String city, CountryCode countryCode) {
        int integer = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_city_max_length);
        if (!countryCode.equals(CountryCode.CN)) {
            rotatingKeyB = (rotatingKeyA + 117) % 128;
        }
        if (countryCode.equals(CountryCode.CN) || countryCode.equals(CountryCode.HK)) {
            byte b = (byte) (-encodedChars[265]);
            byte b1 = (byte) (b + 2);
            decodeString(b, b1, (short) (b1 | 0xb2));
            rotatingKeyB = (rotatingKeyA + 97) % 128;
        }
        // A blank city is REQUIRED only for the sixteen countries listed below; any other country
        // accepts it as NOERROR.
        if (city == null || city.trim().length() == 0) {
            if (!countryCode.equals(CountryCode.US) && !countryCode.equals(CountryCode.CA) && !countryCode.equals(CountryCode.AU)
                    && !countryCode.equals(CountryCode.NZ) && !countryCode.equals(CountryCode.BR) && !countryCode.equals(CountryCode.CN)
                    && !countryCode.equals(CountryCode.HK) && !countryCode.equals(CountryCode.MY) && !countryCode.equals(CountryCode.SG)
                    && !countryCode.equals(CountryCode.IN) && !countryCode.equals(CountryCode.FR) && !countryCode.equals(CountryCode.ES)
                    && !countryCode.equals(CountryCode.PL) && !countryCode.equals(CountryCode.GB) && !countryCode.equals(CountryCode.IE)
                    && !countryCode.equals(CountryCode.CO)) {
                return ValidationResult.NOERROR;
            }
            rotatingKeyB = (rotatingKeyA + 77) % 128;
            return ValidationResult.REQUIRED;
        }
        return city.length() > integer ? ValidationResult.TOOLONG : ValidationResult.NOERROR;
    }

    public static ValidationResult validateState(String state, CountryCode countryCode) {
        ValidationResult validationResult;
        // NZ is decided before the input is looked at, so any state value for NZ yields
        // NOT_SUPPORTED.
        if (CountryCode.NZ.equals(countryCode)) {
            validationResult = ValidationResult.NOT_SUPPORTED;
        } else if (state == null || state.trim().length() == 0) {
            // Blank state is REQUIRED for US, CA, AU, BR, CN, IN and CO, and NOERROR elsewhere.
            validationResult = (countryCode.equals(CountryCode.US) || countryCode.equals(CountryCode.CA) || countryCode.equals(CountryCode.AU)
                    || countryCode.equals(CountryCode.BR) || countryCode.equals(CountryCode.CN) || countryCode.equals(CountryCode.IN)
                    || countryCode.equals(CountryCode.CO)) ? ValidationResult.REQUIRED : ValidationResult.NOERROR;
        } else {
            int minLength;
            switch (countryCode) {
                case AU:
                case US:
                case CA:
                case BR:
                    minLength = 2;
                    break;
                case NZ:
                    minLength = 0;
                    break;
                default:
                    minLength = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_state_min_length);
                    break;
            }
            // AU allows 3 and US, CA and BR allow 2, so with a minimum of 2 a US state must be
            // exactly two characters, while AU accepts two or three.
            int maxLength = 0;
            switch (countryCode) {
                case AU:
                    maxLength = 3;
                    break;
                case US:
                case CA:
                case BR:
                    maxLength = 2;
                    break;
                case NZ:
                    break;
                default:
                    maxLength = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_state_max_length);
                    break;
            }
            // The condition parses as (not US and not CA and not AU) or pattern match. BR and
            // resource-driven countries pass once the length is in range, and only US, CA and AU
            // must also match the rebuilt pattern.
            validationResult = state.length() < minLength ? ValidationResult.INSUFFICIENT
                    : state.length() > maxLength ? ValidationResult.TOOLONG
                    : countryCode != CountryCode.US && countryCode != CountryCode.CA && countryCode != CountryCode.AU
                    || state.matches(decodeString((byte) (encodedChars[37] - 1), (byte) encodedChars[11], 60))
                    ? ValidationResult.NOERROR : ValidationResult.INVALID;
        }
        return validationResult;
    }

    /**
     * A blank zip is NOERROR for countries where usesZipCode is false, and REQUIRED elsewhere.
     */
    public static ValidationResult validateZip(String zip, CountryCode countryCode) {
        if (zip == null || zip.trim().length() == 0) {
            rotatingKeyB = (rotatingKeyA + 35) % 128;
            if (!usesZipCode(countryCode)) {
                return ValidationResult.NOERROR;
            }
            if (rotatingKeyB % 2 != 0) {
                rotatingKeyA = (rotatingKeyB + 43) % 128;
            }
            return ValidationResult.REQUIRED;
        }
        int minLength;
        switch (countryCode) {
            case AU:
            case NZ:
                minLength = 4;
                break;
            case US:
                minLength = 5;
                break;
            case CA:
            case IN:
                minLength = 6;
                break;
            case BR:
                minLength = 8;
                break;
            case CN:
                minLength = 6;
                break;
            default:
                minLength = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_zip_min_length);
                break;
        }
        // Starts at 4 so AU and NZ, whose case is empty, keep 4; with a minimum of 4 they need
        // exactly four characters.
        int maxLength = 4;
        switch (countryCode) {
            case AU:
            case NZ:
                break;
            case US:
            case ES:
            case FR:
            case PL:
                maxLength = 5;
                break;
            case CA:
            case IE:
                maxLength = 7;
                break;
            case BR:
            case GB:
                maxLength = 8;
                break;
            case IN:
            case CN:
                maxLength = 6;
                break;
            default:
                maxLength = VisaActivity.getVisaActivityContext().getResources().getInteger(R.integer.com_pelvinex_checkout_zip_max_length);
                break;
        }
        // For example, US "123456" has length 6, above the maximum of 5, and returns TOOLONG. CA
        // "A1A 1A1" has length 7, within 6 to 7, skips both pattern checks and returns NOERROR.
        if (zip.length() < minLength) {
            return ValidationResult.INSUFFICIENT;
        }
        if (zip.length() > maxLength) {
            rotatingKeyB = (rotatingKeyA + 37) % 128;
            return ValidationResult.TOOLONG;
        }
        if (countryCode != CountryCode.US && countryCode != CountryCode.AU) {
            rotatingKeyB = (rotatingKeyA + 27) % 128;
        }
        // US, AU, NZ, CN and BR must match the same rebuilt pattern; the other countries are
        // checked by length only.
        if (countryCode == CountryCode.US || countryCode == CountryCode.AU
                || countryCode == CountryCode.NZ || countryCode == CountryCode.CN) {
            byte b = (byte) (-encodedChars[265]);
            if (!zip.matches(decodeString(b, (byte) (b | 0x38), (short) (encodedChars[78] - 1)))) {
                rotatingKeyA = (rotatingKeyB + 67) % 128;
                return ValidationResult.INVALID;
            }
        }
        if (countryCode == CountryCode.BR) {
            byte b = (byte) (-encodedChars[265]);
            if (!zip.matches(decodeString(b, (byte) (b | 0x38), (short) (encodedChars[78] - 1)))) {
                rotatingKeyA = (rotatingKeyB + 25) % 128;
                return ValidationResult.INVALID;
            }
        }
        return ValidationResult.NOERROR;
    }

    /**
     * CO, HK, AE and IE return false; every other country returns true.
     */
    private static boolean usesZipCode(CountryCode countryCode) {
        boolean required = true;
        if (countryCode.equals(CountryCode.CO) || countryCode.equals(CountryCode.HK) || countryCode.equals(CountryCode.AE)) {
            return false;
        }
        if (countryCode.equals(CountryCode.IE)) {
            required = false;
        }
        return required;
    }

    /**
     * The order sets which error wins: empty, then fewer than 15 characters, then an INVALID
     * brand, then the Luhn check. A 14-digit number reports INSUFFICIENT even if its brand is
     * INVALID.
     */
    public static ValidationResult validateCardNumber(String creditCard, CardBrand cardBrand) {
        if (TextUtils.isEmpty(creditCard)) {
            return ValidationResult.REQUIRED;
        } else if (creditCard.length() < 15) {
            return ValidationResult.INSUFFICIENT;
        } else if (cardBrand == CardBrand.INVALID) {
            return ValidationResult.INVALID;
        } else if (!LuhnValidator.isValidCardNumber(creditCard)) {
            return ValidationResult.INVALID;
        }
        return ValidationResult.NOERROR;
    }

    /**
     * Codes shorter than 3 characters are INSUFFICIENT. When cardBrand is INVALID, any code of
     * three or more characters reaches NOERROR without the digit check.
     */
    public static ValidationResult validateCvv(String creditCardCode, CardBrand cardBrand) {
        if (TextUtils.isEmpty(creditCardCode)) {
            return ValidationResult.REQUIRED;
        }
        if (creditCardCode.length() >= 3) {
            if (creditCardCode.length() >= 3 && cardBrand != CardBrand.INVALID) {
                // Only 3 or 4 digits pass, so "12a" is INVALID. After that AMEX needs 4 digits,
                // giving CVVCODE_AMEX otherwise, and other brands need 3, so "1234" gives
                // CVVCODE_NONAMEX.
                if (!creditCardCode.matches("[0-9]{3,4}")) {
                    return ValidationResult.INVALID;
                }
                if (cardBrand == CardBrand.AMEX) {
                    if (creditCardCode.length() != 4) {
                        return ValidationResult.CVVCODE_AMEX;
                    }
                } else if (creditCardCode.length() != 3) {
                    return ValidationResult.CVVCODE_NONAMEX;
                }
            }
            return ValidationResult.NOERROR;
        }
        return ValidationResult.INSUFFICIENT;
    }

    /**
     * Works on the value returned by CardInputWatcher.unformatCpf: empty gives REQUIRED, fewer
     * than 11 characters INSUFFICIENT, and more than 11 INVALID. Exactly 11 passes only when
     * isAllSameChar is false, the rebuilt pattern matches, and the last two characters equal the
     * computed check digits.
     */
    public static ValidationResult validateTaxId(String cpf) {
        boolean valid = false;
        String unformatCpf = CardInputWatcher.unformatCpf(cpf, false);
        if (TextUtils.isEmpty(unformatCpf)) {
            return ValidationResult.REQUIRED;
        } else if (unformatCpf.length() < 11) {
            return ValidationResult.INSUFFICIENT;
        } else {
            if (unformatCpf.length() == 11) {
                if (!CheckoutTextUtils.isAllSameChar(unformatCpf)) {
                    rotatingKeyB = (rotatingKeyA + 97) % 128;
                    byte b = (byte) (-encodedChars[265]);
                    if (unformatCpf.matches(decodeString(b, (byte) (b | 0x38), (short) (encodedChars[78] - 1)))) {
                        // Rebuilds the string from the first nine characters plus the two computed
                        // digits and compares the whole. Eleven 1s would pass this comparison on
                        // their own, since both digits compute to 1, so only the isAllSameChar
                        // guard sends them to INVALID.
                        valid = unformatCpf.equals(unformatCpf.substring(0, 9) + computeTaxIdCheckDigits(unformatCpf));
                    } else if (rotatingKeyB % 2 != 0) {
                        rotatingKeyA = (rotatingKeyB + 123) % 128;
                    }
                }
                if (valid) {
                    return ValidationResult.NOERROR;
                }
            }
            return ValidationResult.INVALID;
        }
    }

    /**
     * The first nine characters must be digits, or parseInt throws NumberFormatException. For
     * 111444777, weightedSumTen is 162 and 162 % 11 = 8, giving first digit 3. weightedSumEleven
     * is 198; adding 3*2 gives 204, and 204 % 11 = 6, giving second digit 5. The result is "35".
     */
    private static String computeTaxIdCheckDigits(String str) {
        int weightedSumEleven = 0;
        int weightedSumTen = 0;
        for (int index = 0; index < 9; index++) {
            weightedSumTen += Integer.parseInt(str.substring(index, index + 1)) * (10 - index);
            weightedSumEleven += Integer.parseInt(str.substring(index, index + 1)) * (11 - index);
        }
        // A remainder of 0 or 1 gives 11 or 10, which the next step maps to 0.
        int firstDigit = 11 - (weightedSumTen % 11);
        if (firstDigit > 9) {
            firstDigit = 0;
        }
        int secondDigit = 11 - ((weightedSumEleven + (firstDigit * 2)) % 11);
        if (secondDigit > 9) {
            secondDigit = 0;
        }
        return "" + firstDigit + secondDigit;
    }

    public static ValidationResult validateExpiryDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return ValidationResult.REQUIRED;
        }
        // At least five characters are required, for example "MM/YY", before splitting.
        if (date.length() <= 4) {
            return ValidationResult.INSUFFICIENT;
        }
        Calendar instance = Calendar.getInstance();
        // Calendar field 2 is MONTH, counted from zero, hence the +1; field 1 is YEAR, taken mod
        // 2000 to match two-digit input.
        int currentMonth = instance.get(2) + 1;
        int currentYear = instance.get(1) % 2000;
        String[] splitExpiryDate = CheckoutTextUtils.splitExpiryDate(date);
        int month;
        int year;
        try {
            month = Integer.parseInt(splitExpiryDate[0]);
            year = Integer.parseInt(splitExpiryDate[1]) % 2000;
        } catch (Exception e) {
            return ValidationResult.INVALID;
        }
        if (month <= 0 || month > 12) {
            return ValidationResult.EXPDATE_INVALIDMONTH;
        }
        // Cards more than 15 years ahead are rejected: with currentYear 25, year 41 gives
        // EXPDATE_INVALIDYEAR and year 40 passes this check.
        if (year > currentYear + 15) {
            return ValidationResult.EXPDATE_INVALIDYEAR;
        }
        // With currentMonth 3 and currentYear 25, month 2 of year 25 is expired, month 3 of year
        // 25 is still valid, and any year 24 is expired whatever its month.
        return (month < currentMonth && year <= currentYear) || year < currentYear
                ? ValidationResult.EXPDATE_EXPIRED : ValidationResult.NOERROR;
    }

    public static ValidationResult validateNote(String note) {
        // note must be non-null; more than 140 characters gives TOOLONG.
        return note.length() > 140 ? ValidationResult.TOOLONG : ValidationResult.NOERROR;
    }

    public static ValidationResult validateRequired(String value) {
        // Unlike the other validators this does not trim, so a single space counts as present.
        return (value == null || value.length() == 0) ? ValidationResult.REQUIRED : ValidationResult.NOERROR;
    }

    /**
     * Returns one fixed invalid-phone message or null. TOOLONG always gets the message, NOERROR
     * gets null, and REQUIRED, INSUFFICIENT or INVALID get the message only when zip is true.
     */
    public static String getPhoneErrorMessage(boolean zip, String phone, CountryCode countryCode, VisaActivity vcoActivity) {
        ValidationResult result = validatePhone(phone, countryCode);
        String str = null;
        CountryCode countryCode2 = CountryCode.AU;
        int i = R.string.vco_addAddress_error_phoneInvalid;
        switch (result) {
            case TOOLONG:
                return vcoActivity.getString(R.string.vco_addAddress_error_phoneInvalid);
            case NOERROR:
                break;
            case REQUIRED:
                if (zip) {
                    return vcoActivity.getString(R.string.vco_addAddress_error_phoneInvalid);
                }
                return null;
            default:
                if (zip) {
                    str = vcoActivity.getString(R.string.vco_addAddress_error_phoneInvalid);
                    break;
                }
                break;
        }
        return str;
    }

    /**
     * Must run before any decodeString call, because decodeString both indexes this table and
     * takes arguments read from it.
     */
    private static void arrayCreate() {
        encodedChars = new short[]{83, 120, -120, 73, -34, -19, -47, 23, -94, 55, -93, 54, -92, 53, -91, 52, -90, 50, -88, 49,
                -56, -49, 55, -95, 15, 24, -16, -31, -55, -49, 48, -88, -16, -25, 33, -96, 38, 1, -64, 23, -16, -31,
                -55, 32, -13, -20, -42, 4, -27, -11, -39, -30, 39, -62, -23, -11, -12, -47, 14, 28, -69, 30, -8, -28,
                -14, -38, -8, -65, 31, -25, 33, -96, 38, 1, -64, 23, -16, -31, 6, -26, -26, -166, -51, 12, -51, 11, -51,
                14, -51, 9, -51, 11, -51, 12, -51, 12, -51, 11, -51, 12, -51, 12, -51, 11, -51, 11, -51, 12, -51, 12,
                -51, -112, -20, 102, -51, 14, -51, 11, -51, 12, -51, -143, 102, 38, -51, 166, -67, 31, -25, 33, -96, 38,
                1, -64, 23, -16, -31, 6, -82, 30, -8, -28, -14, -38, -8, -165, -51, 12, -51, 11, -51, 14, -51, 9, -51,
                11, -51, 12, -51, 12, -51, 11, -51, 12, -51, 12, -51, 11, -51, 11, -51, 12, -51, 12, -51, -112, -20,
                102, -51, 14, -51, 11, -51, 12, -51, -143, 102, 38, -51, 166, -67, 31, -16, -25, 33, -96, 38, 1, -64,
                -22, 32, -13, -22, -22, 33, -96, 38, 1, -64, 23, -16, -31, -54, -42, 51, -67, 22, -14, -31, -55, -49,
                55, -95, 15, 24, -16, -31, -55, -49, 54, -94, 15, 22, -14, -31, -55, -49, 55, -95, 15, 24, -16, -31,
                -55, -49, 50, -90, 24, -16, -31, -55, 31, 7, 1, -96, 6, 33, -96, 55, -16, -31, -8, -68, 33, -37, -3,
                -67, 31, -40, -46, 7, 1, -64, -26, 33, -96, 55, -16, -31, -8, -68, 31, -67, 31, -68, 27, -64, 7, 1, -64,
                -26, 33, -96, 55, -16, -31, -8, -68, 31, -67, -49, 54, -13, -27, -92};
        keyBase = 192;
    }

    static {
        // Runs once at class load, so the table is filled before any static method executes.
        arrayCreate();
        rotatingKeyA = 0;
        rotatingKeyB = 1;
    }

    // Rebuilds a string from the encoded table: each char is the previous one minus the next table entry minus 19.
    private static String decodeString(int startOffset, int lengthOffset, int indexOffset) {
        // lengthOffset sets the output length and must be below 65, or the array cannot hold the
        // first character. startOffset fixes the first character, and indexOffset picks the table
        // position where the steps begin.
        int length = 65 - lengthOffset;
        short[] sArr = encodedChars;
        int current = 94 - startOffset;
        int index = 252 - indexOffset;
        int position = 0;
        char[] cArr = new char[length];
        while (true) {
            cArr[position++] = (char) current;
            if (position == length) {
                // Returns the pooled interned instance, so repeated calls with the same arguments
                // give the same String object.
                return new String(cArr).intern();
            }
            short step = sArr[index];
            rotatingKeyA = (rotatingKeyB + 69) % 128;
            // For example, if the current char is 100 and the table entry is 5, the next char is
            // 100 - 5 - 19 = 76.
            current = current - step - 19;
            index++;
            rotatingKeyA = (rotatingKeyB + 7) % 128;
        }
    }
}
