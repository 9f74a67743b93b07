package com.pelvinex.internal;

/**
 * This enum hold challenge final challenge outcome.
 */
public enum ChallengeResult
{
    /**
     * There are three outcomes, so code switching on this must also handle ACCEPT_NEW_TERMS.
     */
    CHALLENGE, SUCCESS, ACCEPT_NEW_TERMS
}
