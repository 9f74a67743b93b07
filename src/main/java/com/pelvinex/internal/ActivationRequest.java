/*
 * Activation payload carrying the user name, an activation token and the request context. It is
 * filled only through setters and has no getters.
 */
package com.pelvinex.internal;

/**
 * The activation request.
 */
public final class ActivationRequest {

    private String activationToken;

    private RequestContext context;

    private String userName;

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setContext(RequestContext context) {
        this.context = context;
    }

    public final void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }
}
