package com.pelvinex.internal;

/**
 * Holds a retry flag and count exactly as given. The count is not checked against the flag or for
 * negatives.
 */
public final class RetryConfig extends BaseMessage {

    private int retryCount;
    private boolean retry;

    /**
     * Constructs a retry configuration
     * @param retry
     * @param retryCount
     */
    public RetryConfig(boolean retry, int retryCount) {
        this.retryCount = retryCount;
        this.retry = retry;
    }

    /**
     * Indicates whether we should retry
     * @return true or false
     */
    public final boolean isRetry() {
        return retry;
    }

    /**
     * Returns the number of retries to attempt
     * @return the retry count
     */
    public final int getRetryCount() {
        return retryCount;
    }
}
