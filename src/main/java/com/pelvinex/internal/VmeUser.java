/*
 * Holds the signed-in wallet customer's username, notification email, first and last name, and a
 * remember-me flag, each behind a plain accessor. Because the class implements Serializable, every
 * non-transient field, including mCountry and mLanguage, must be of a serializable type, or
 * writing an instance fails at runtime.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.utils.CountryCode;

import java.io.Serializable;

/**
 * <p>This class hold information of logged in Wallet customer
 * <br>this is POJO class which hold name, username, email and other information.</br>
 * </p>
 */
public class VmeUser implements Serializable {
    /**
     * TAG and BUNDLE_KEY both hold the simple class name, so they are equal strings.
     */
    public static final String TAG = VmeUser.class.getSimpleName();
    public static final String BUNDLE_KEY = VmeUser.class.getSimpleName();

    private String mUsername;

    public final String getUsername() {
        return mUsername;
    }

    public final void setUsername(String username) {
        this.mUsername = username;
    }

    private String mNotificationsEmailAddress;

    public final String getNotificationsEmailAddress() {
        return mNotificationsEmailAddress;
    }

    public final void setNotificationsEmailAddress(String email) {
        this.mNotificationsEmailAddress = email;
    }

    /**
     * Set by SettingsManager's constructor from the stored remembered username; this class has no
     * getter for it.
     */
    private boolean mRememberThisUser;

    public final void setRememberThisUser(boolean rememberme) {
        this.mRememberThisUser = rememberme;
    }

    public VmeUser() {

    }

    /**
     * Returns just the username, so the result is null when no username has been set.
     */
    @Override
    public String toString() {
        return mUsername;
    }

    private String mFirstName;

    public final void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public final String getFirstName() {
        return this.mFirstName;
    }

    private String mLastName;

    public final void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public final String getLastName() {
        return this.mLastName;
    }

    private CountryCode mCountry;

    /**
     * Every new user starts with ENGLISH; mCountry starts as null.
     */
    private Language mLanguage = Language.ENGLISH;
}
