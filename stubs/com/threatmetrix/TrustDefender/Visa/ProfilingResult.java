/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

/**
 * Outcome of the last profiling request.
 */
public final class ProfilingResult {
    private final THMStatusCode status;
    private final String sessionID;

    ProfilingResult(THMStatusCode status, String sessionID) {
        this.status = status;
        this.sessionID = sessionID;
    }

    public THMStatusCode getStatus() {
        return status;
    }

    public String getSessionID() {
        return sessionID;
    }
}
