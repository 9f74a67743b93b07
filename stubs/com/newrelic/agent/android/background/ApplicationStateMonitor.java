/*
 * Stand-in for the New Relic Android agent (not served by any registry): reporting only, so each
 * call here does the plain work (or nothing) and reports nowhere.
 */
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private ApplicationStateMonitor() {
    }

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * This is empty, unlike the agent's monitor, which tracks the foreground state.
     */
    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
