/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

/**
 * Options of one profiling request.
 */
public final class ProfilingOptions {
    String sessionID;
    EndNotifier endNotifier;

    public ProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }

    public ProfilingOptions setEndNotifier(EndNotifier endNotifier) {
        this.endNotifier = endNotifier;
        return this;
    }
}
