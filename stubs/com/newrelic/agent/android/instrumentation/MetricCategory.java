/*
 * Stand-in for the New Relic Android agent (not served by any registry): reporting only, so each
 * call here does the plain work (or nothing) and reports nowhere.
 */
package com.newrelic.agent.android.instrumentation;

public enum MetricCategory {
    /**
     * Only two values, where the agent's enum has more, such as DATABASE and NETWORK.
     */
    NONE, VIEW_LOADING
}
