package com.pelvinex.internal;

/**
 * A response callback interface for receiving asynchronous notification of http calls
 *
 */
public interface ResponseCallback<T> {

    /**
     * Called whenever an error is received
     * @param response
     */
    void onError(HttpResponse<T> response);

    /**
     * Called whenever a successful call is received
     * @param response
     */
    void onSuccess(HttpResponse<T> response);

}
