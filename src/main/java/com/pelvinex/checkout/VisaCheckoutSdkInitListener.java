/*
 * Callback interface with one method, through which initialisation reports a status code and a
 * message.
 */
package com.pelvinex.checkout;

/**
 * Receives the outcome of {@link VisaCheckoutSdk#init}: status 0 means the SDK is ready, any other
 * status names the failed step and the message says why.
 */
public interface VisaCheckoutSdkInitListener {

    void status(int statusCode, String message);
}
