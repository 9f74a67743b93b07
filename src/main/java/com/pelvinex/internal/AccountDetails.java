/*
 * Account data that extends UserProfile with email, id, password, phone, tax id and locale
 * strings. Only email and password can be read back through getters. Phone, tax id and locale can
 * only be set, and id has no accessor in this class.
 */
package com.pelvinex.internal;

public final class AccountDetails
        extends UserProfile {

    private String emailAddress;

    private String id;

    private String password;

    private String phoneNumber;

    private String taxId;
    private String locale;

    public final String getEmailAddress() {
        return emailAddress;
    }

    public final void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }
}
