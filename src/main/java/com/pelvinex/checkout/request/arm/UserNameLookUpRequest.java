/*
 * Holds the user name to look up and the request context, each set by a setter and null until
 * then.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.RequestContext;

/**
 * Body of a user name lookup request.
 */
public class UserNameLookUpRequest {
    private String userName;
    private RequestContext context;

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setContext(RequestContext context) {
        this.context = context;
    }
}
