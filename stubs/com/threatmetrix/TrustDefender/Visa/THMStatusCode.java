/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

/**
 * Status codes of the profiling calls.
 */
public enum THMStatusCode {
    THM_OK,
    THM_Already_Initialised,
    THM_NotYet,
    THM_Internal_Error
}
