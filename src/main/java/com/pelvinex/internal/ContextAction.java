/*
 * Names the sub types a request context can describe.
 */
package com.pelvinex.internal;

/**
 * The sub type of the event a request context describes.
 */
public enum ContextAction {
    OTPAttempt, OTPValidate, Touch, Verify, Password
}
