package com.pelvinex.internal;

/**
 * Pair of strings with a verified flag
 */
public final class SessionPair {
    private String first;
    private String second;
    /**
     * Starts false and only markVerified sets it; nothing in this class clears it again.
     */
    private boolean verified;

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    /**
     * Constructor for SessionPair to hold two values
     * @param first  First value
     * @param second Second value
     */
    public SessionPair(final String first, final String second) {
        // Both strings are stored as given, null included.
        this.first = first;
        this.second = second;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final void markVerified() {
        verified = true;
    }
}
