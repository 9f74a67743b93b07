/*
 * A serializable saved payment method made of name, type, token and detail strings. Only the name
 * decides its kind, compared case-insensitively with fixed values for PayPal, Masterpass and two
 * Visa Checkout variants. Any other name counts as a card.
 */
package au.com.dormetra.objects;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    private String name;
    private String type;
    private String token;
    private String detail;

    public PaymentMethod(String name, String type, String token, String detail) {
        this.name = name;
        this.type = type;
        this.token = token;
        this.detail = detail;
    }

    /**
     * Both Visa Checkout names map to the one label "Visa Checkout"; every other name is returned
     * unchanged.
     */
    public String getDisplayName() {
        if (!isVisaCheckoutCybersource() && !isVisaCheckoutBraintree()) {
            return name;
        } else {
            return "Visa Checkout";
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isPaypal() {
        // Each name check calls equalsIgnoreCase on the name, so name must be non-null; "PayPal"
        // and "PAYPAL" also match.
        return getName().equalsIgnoreCase("paypal");
    }

    public boolean isMasterpass() {
        return getName().equalsIgnoreCase("masterpass");
    }

    public boolean isVisaCheckoutBraintree() {
        return getName().equalsIgnoreCase("visacheckoutbraintree");
    }

    public boolean isVisaCheckoutCybersource() {
        return getName().equalsIgnoreCase("visacheckoutcybersource");
    }

    public boolean isVisaCheckout() {
        return isVisaCheckoutBraintree() || isVisaCheckoutCybersource();
    }

    /**
     * Card is the fallback for any name matching none of the four wallet names, including unknown
     * ones.
     */
    public boolean isCard() {
        return !isPaypal() && !isMasterpass() && !isVisaCheckout();
    }

    /**
     * A PayPal account saved as a payment method.
     */
    public boolean isAccountType() {
        return isPaypal();
    }

    /**
     * A wallet other than PayPal: Masterpass or Visa Checkout.
     */
    public boolean isAlternativeType() {
        return isMasterpass() || isVisaCheckout();
    }
}
