/*
 * Lists app event names. Each constant carries the fixed string that is logged, so renaming a
 * constant leaves the logged name unchanged.
 */
package com.pelvinex.internal;

/**
 * App events reported through {@link AnalyticsLogger}; getEventName is the name logged.
 */
public enum FacebookEvent {
    FACEBOOK_EVENTS_WELCOME("vco_welcome"),
    FACEBOOK_EVENTS_ENROLL("vco_enroll"),
    FACEBOOK_EVENTS_ENROLL_COMPLETE("vco_enroll_complete"),
    FACEBOOK_EVENTS_CREATE_ACCOUNT("vco_create_account"),
    FACEBOOK_EVENTS_REVIEW_AND_CONTINUE("vco_review_and_continue"),
    FACEBOOK_EVENTS_CONTINUE_CLICKED("vco_continue_clicked");

    private final String eventName;

    FacebookEvent(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return eventName;
    }
}
