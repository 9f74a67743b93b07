package com.pelvinex.internal;

/**
 * Interface that enables http clients to override the request with custom operations
 *
 */
public interface RequestHandler {

    /**
     * Performs the operation triggered by this handler
     * @param request
     */
    void handle(ApiRequest request);
}
