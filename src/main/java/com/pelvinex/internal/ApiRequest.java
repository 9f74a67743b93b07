package com.pelvinex.internal;

import android.support.v4.g.a_2;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.pelvinex.checkout.utils.StringUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Representation of all of the data needed to perform an http call
 *
 */
public final class ApiRequest<T> {

    /**
     * getHeaders and getParams hand out these maps themselves, so anything editing them changes
     * this request.
     */
    private HttpMethod method;
    private HashMap<String, String> headers;
    private String path;
    private String body;
    private Class<T> responseClass;
    private HashMap<Integer, String> params;
    private HttpClient client;
    private int maxRetries;
    private boolean suppressErrors;
    /**
     * Raised by HttpClient on each timeout retry and kept on the instance, so a reused request
     * starts from the raised value.
     */
    private int attempt;

    /**
     * Returns the http method of this request
     * @return the HttpMethod
     */
    public final HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the http headers of this request
     * @return the headers
     */
    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the URL path of this request
     * @return the path
     */
    public final String getPath() {
        return path;
    }

    /**
     * Returns the body of this request
     * @return the body
     */
    public final String getBody() {
        return body;
    }

    /**
     * Returns the response Class to which this request should deserialize a response
     * @return the response class
     */
    public final Class<T> getResponseClass() {
        return responseClass;
    }

    /**
     * Returns the special params associated with this request
     * @return the params
     */
    public final HashMap<Integer, String> getParams() {
        return params;
    }

    /**
     * Returns the number of retry attempts for this request
     * @return the max retry count
     */
    public final int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Returns the current attempt iteration of this request
     * @return the attempt number
     */
    public final boolean isSuppressErrorsPlaceholderUnused() {
        // Returns the suppressErrors flag.
        return suppressErrors;
    }
}
