package com.pelvinex.checkout.model.walletservices.external.common;

/**
 * Adds an account number and the billing address id to the card fields inherited from
 * PaymentCardBase.
 */
public final class AccountCard extends PaymentCardBase {
    private static final long serialVersionUID = 66436;
    private String accountNumber;
    private String billingAddressId;

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final void setAccountNumber(String value) {
        this.accountNumber = value;
    }

    public final void setBillingAddressId(String value) {
        this.billingAddressId = value;
    }
}
