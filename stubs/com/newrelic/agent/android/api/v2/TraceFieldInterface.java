/*
 * Stand-in for the New Relic Android agent (not served by any registry): reporting only, so each
 * call here does the plain work (or nothing) and reports nowhere.
 */
package com.newrelic.agent.android.api.v2;

/** Marker the agent's build step adds to instrumented classes; it asks nothing of them here. */
public interface TraceFieldInterface {
}
