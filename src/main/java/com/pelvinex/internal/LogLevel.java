/*
 * Two severities a log entry can carry: INFO and CRASH.
 */
package com.pelvinex.internal;

public enum LogLevel {
    INFO,CRASH;
}
