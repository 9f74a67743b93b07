/*
 * Lists the values a login or token verification reply's status can take.
 */
package com.pelvinex.internal;

/**
 * Status of a login or token verification response.
 */
public enum LoginStatus {
    LOGIN_SUCCESS, SUCCESS, CHALLENGE, ACCEPT_NEW_TERMS
}
