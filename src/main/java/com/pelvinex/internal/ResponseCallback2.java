package com.pelvinex.internal;

/**
 * Listener that hears about failed http calls after their callback has run.
 */
public interface ResponseCallback2 {

    /**
     * Called with every failed response
     * @param response
     */
    void onResponse(HttpResponse response);
}
