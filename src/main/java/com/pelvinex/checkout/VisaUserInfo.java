/*
 * Plain holder read only through getters; each field is null until assigned, so code that prefills
 * forms from it must handle a null name, email or address.
 */
package com.pelvinex.checkout;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

/**
 * What the merchant already knows about the user, used to prefill the sign-up and address forms.
 */
public final class VisaUserInfo {

    private String firstName;
    private String lastName;
    private String emailAddress;
    /**
     * Billing and shipping are separate objects, and either may be absent.
     */
    private ContactAddress billingAddress;
    private ContactAddress shippingAddress;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public ContactAddress getBillingAddress() {
        return billingAddress;
    }

    public ContactAddress getShippingAddress() {
        return shippingAddress;
    }
}
