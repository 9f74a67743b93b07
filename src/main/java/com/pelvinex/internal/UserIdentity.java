/*
 * User identity made of encUserId, first and last names, user name and email, with no accessors.
 */
package com.pelvinex.internal;

public final class UserIdentity {

    private static final long serialVersionUID = 66436L;

    private String encUserId;

    private String userFirstName;

    private String userLastName;

    private String userName;

    private String userEmail;
}
