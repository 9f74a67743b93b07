package com.pelvinex.internal;

/**
 * Runnable to deliver a response to a callback
 *
 */
final class DeliverResponseRunnable implements Runnable {

    /**
     * Constructs the runnable
     * @param client
     * @param callback
     * @param response
     */
    DeliverResponseRunnable(HttpClient client, ResponseCallback callback, HttpResponse response) {
        this.client = client;
        this.callback = callback;
        this.response = response;
    }

    private HttpClient client;
    private ResponseCallback callback;
    private HttpResponse response;

    @Override
    public final void run() {
        // Posted only for SUCCESS responses, and only after HttpClient has checked that callback
        // is non-null.
        callback.onSuccess(response);
    }
}
