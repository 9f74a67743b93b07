/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

/**
 * The profiling library. init succeeds once, later calls answer THM_Already_Initialised; a
 * profiling request finishes at once with THM_OK and the caller's session id.
 */
public final class TrustDefender {
    private static final TrustDefender instance = new TrustDefender();

    private boolean initialised;
    private ProfilingResult result;

    private TrustDefender() {
    }

    public static TrustDefender getInstance() {
        return instance;
    }

    public synchronized THMStatusCode init(Config config) {
        if (initialised) {
            return THMStatusCode.THM_Already_Initialised;
        }
        initialised = true;
        return THMStatusCode.THM_OK;
    }

    public synchronized THMStatusCode doProfileRequest(ProfilingOptions options) {
        // The options' EndNotifier is never called, where the library calls it when a request
        // finishes; the result only waits for getResult.
        result = new ProfilingResult(THMStatusCode.THM_OK, options.sessionID);
        return THMStatusCode.THM_OK;
    }

    public synchronized ProfilingResult getResult() {
        return result;
    }

    public void doPackageScan(int timeout) {
    }
}
