/*
 * Single shared holder for the express-checkout token and payer details. getCheckoutUrl appends
 * token to the sandbox or live address, and a null token is appended as "null".
 */
package au.com.dormetra.payment;

import au.com.dormetra.core.CommonUtils;

public enum PaypalCheckout {
    INSTANCE;

    /**
     * Copied once when the enum class initialises, so later changes to CommonUtils.hasSession are
     * not seen.
     */
    private static final boolean useSandbox = CommonUtils.hasSession;

    public String token;
    public String payerId;
    public boolean checkoutStarted = false;
    public String payerEmail = "";

    public String getCheckoutUrl() {
        if (useSandbox)
            return "https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&useraction=commit&token=" + token;
        return "https://paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&token=" + token;
    }
}
