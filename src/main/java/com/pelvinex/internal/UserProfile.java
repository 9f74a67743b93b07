/*
 * Holds profile settings for a wallet customer: default card and address ids, name parts, time
 * zone, locale codes, role and enrollment markers. Only first name, last name, country code,
 * language code and role have setters, and the class has no getters. The other fields keep their
 * Java defaults unless code outside these methods sets them.
 */
package com.pelvinex.internal;

/**
 * This class hold settings data set for any Wallet Customer.
 */
public class UserProfile{

    private String defaultShippingAddressId;
    private String defaultTimezone;
    private String languageCode;
    private String countryCode;
    private String firstName;
    private String lastName;
    private String middleName;
    private String suffixName;
    private UserRole role;
    private String userStatusReasonCode;
    private String streamLineEnrollment;
    private String defaultPaymentInstrumentId;
    private String enrollmentIndicator;


    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public final void setRole(UserRole role) {
        this.role = role;
    }
}
