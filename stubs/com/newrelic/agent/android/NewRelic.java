/*
 * Stand-in for the New Relic Android agent (not served by any registry): reporting only, so each
 * call here does the plain work (or nothing) and reports nowhere.
 */
package com.newrelic.agent.android;

public final class NewRelic {
    private NewRelic() {
    }

    public static String startInteraction(String actionName) {
        return actionName;
    }

    /**
     * This records nothing, while the real agent reports the HTTP transaction.
     */
    public static void noticeHttpTransaction(String url, String httpMethod, int statusCode, long startTimeMs,
            long endTimeMs, long bytesSent, long bytesReceived, String responseBody) {
    }

    public static void noticeNetworkFailure(String url, String httpMethod, long startTime, long endTime,
            Exception e) {
    }
}
