/*
 * Carries one http call's outcome to callers. Code in this package writes the status, status code
 * and headers straight into the package-private fields, and sets the request and body through
 * setters. The two error getters read an error block out of the body only when the call did not
 * succeed and the body is an ApiResponse.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.response.ErrorResponse;

import java.util.List;
import java.util.Map;

/**
 * The outcome of an {@link ApiRequest}: the result status, the http status code and headers,
 * and the parsed body. HttpClient fills the fields directly.
 */
public final class HttpResponse<T> {

    public enum ResultStatus {
        SUCCESS, ERROR, NO_NETWORK, NETWORK_TIMEOUT_ERROR
    }

    /**
     * These three fields have no setters, so only code in this package fills them; left unset,
     * status and headers are null and statusCode is 0.
     */
    ResultStatus status;
    int statusCode;
    Map<String, List<String>> headers;
    private ApiRequest request;
    private T body;

    public final ApiRequest getRequest() {
        return request;
    }

    public final void setRequest(ApiRequest request) {
        this.request = request;
    }

    public final ResultStatus getStatus() {
        return status;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * Returns the parsed body, or the plain text for String requests
     * @return the body, or null
     */
    public final T getData() {
        return body;
    }

    public final void setBody(Object body) {
        this.body = (T) body;
    }

    /**
     * Returns the error block (responseStatus) of a failed wallet services reply
     * @return the error, or null
     */
    public final ApiError getError() {
        // A SUCCESS status always gives null here, even if the body carries a responseStatus, and
        // so does any body that is not an ApiResponse, such as a String.
        return status != ResultStatus.SUCCESS && body instanceof ApiResponse
                ? ((ApiResponse) body).getResponseStatus() : null;
    }

    /**
     * Returns the error block (errorResponse) of a failed account services reply
     * @return the error, or null
     */
    public final ErrorResponse getErrorResponse() {
        return status != ResultStatus.SUCCESS && body instanceof ApiResponse
                ? ((ApiResponse) body).getErrorResponse() : null;
    }
}
