package com.pelvinex.internal;

/**
 * Message carrying the authentication step and its session
 */

public final class AuthState extends BaseMessage {

    public enum AuthStep {
        LOGIN,
        VERIFY_TOKEN
    }
    private AuthStep step;

    public final void setStep(final AuthStep authStep) {
        this.step = authStep;
    }

    public final AuthStep getStep() {
        return step;
    }

    /**
     * Set only by the constructor and never reassigned, unlike step, which stays null until
     * setStep is called.
     */
    private Question session;

    public final Question getSession() {
        return session;
    }

    /**
     * @param session session of this authentication
     */
    public AuthState(final Question session) {
        this.session = session;
    }

}
