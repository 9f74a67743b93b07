// Stand-in for the Braintree SDK's CardBuilder, under the names the app calls (a = cardNumber,
// c = expirationMonth, d = expirationYear, b = cvv, e = postalCode). problem() and typeLabel() are the
// stand-in gateway's own checks of the card it is asked to tokenize.
package com.braintreepayments.api.models;

public class CardBuilder {

    private String number = "";
    private String expirationMonth = "";
    private String expirationYear = "";
    private String cvv = "";
    private String postalCode = "";

    public CardBuilder a(String number) {
        this.number = number == null ? "" : number.replaceAll("[\\s-]", "");
        return this;
    }

    public CardBuilder c(String expirationMonth) {
        this.expirationMonth = expirationMonth == null ? "" : expirationMonth;
        return this;
    }

    public CardBuilder d(String expirationYear) {
        this.expirationYear = expirationYear == null ? "" : expirationYear;
        return this;
    }

    public CardBuilder b(String cvv) {
        this.cvv = cvv == null ? "" : cvv;
        return this;
    }

    public CardBuilder e(String postalCode) {
        this.postalCode = postalCode == null ? "" : postalCode;
        return this;
    }

    /** The gateway's reason to refuse these card details, or null when they can be tokenized. */
    public String problem() {
        if (!number.matches("\\d{12,19}") || !luhnValid(number)) {
            return "Credit card number is invalid.";
        }
        if (!expirationMonth.matches("0?[1-9]|1[0-2]") || !expirationYear.matches("\\d{2}|\\d{4}")) {
            return "Expiration date is invalid.";
        }
        if (!cvv.isEmpty() && !cvv.matches("\\d{3,4}")) {
            return "CVV is invalid.";
        }
        return null;
    }

    /** The card brand as the gateway labels it, from the number's first digit. */
    public String typeLabel() {
        // The SDK takes this label from the gateway's reply, but here only the first digit
        // decides, so a number starting with 6 gets "Card".
        switch (number.isEmpty() ? ' ' : number.charAt(0)) {
            case '4':
                return "Visa";
            case '5':
            case '2':
                return "MasterCard";
            case '3':
                return "American Express";
            default:
                return "Card";
        }
    }

    private static boolean luhnValid(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
