/*
 * Holds the user name, session id and request context of the request, each filled by its own
 * setter; nothing here reads them back, and unset fields stay null.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.RequestContext;

/**
 * Body of a lost password request.
 */
public class UserLostPasswordRequest {
    private String userName;
    private String sessionId;
    private RequestContext context;

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setContext(RequestContext context) {
        this.context = context;
    }
}
