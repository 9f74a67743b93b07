package com.pelvinex.internal;

/**
 * This enum define , result status of processing.
 */
public enum Outcome {FAILURE,SUCCESS}
