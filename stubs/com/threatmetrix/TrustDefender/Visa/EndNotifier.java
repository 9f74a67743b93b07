/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

/**
 * Told when a profiling request has finished.
 */
public interface EndNotifier {
    void complete(ProfilingResult result);
}
