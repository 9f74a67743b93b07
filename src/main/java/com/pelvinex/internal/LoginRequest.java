/*
 * Login payload of context, locale, credentials and target URL, with no accessors defined.
 */
package com.pelvinex.internal;

public final class LoginRequest {

    private RequestContext context;

    private String country;

    private String languageCode;

    private String locale;

    private String password;

    private String targetUrl;

    private String userName;
}
