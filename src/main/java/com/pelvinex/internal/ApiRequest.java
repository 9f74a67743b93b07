package com.pelvinex.internal;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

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
    public final int getAttempt() {
        return attempt;
    }

    public final void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public final boolean isSuppressErrorsPlaceholderUnused() {
        // Returns the suppressErrors flag.
        return suppressErrors;
    }

    /**
     * Adds or replaces a header of this request
     */
    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Returns param 3, "true" when a progress spinner is shown while this request runs
     * @return the status param, or null
     */
    public final String getStatusParam() {
        return params.get(3);
    }

    /**
     * Executes this request on its client, the api client when none was set, and delivers the
     * result to the callback on the main thread
     * @param callback
     */
    public final void send(ResponseCallback<T> callback) {
        HttpClient httpClient = client != null ? client : ClientRegistry.getInstance().getApiClient();
        httpClient.execute(this, callback);
    }

    /**
     * Builds an {@link ApiRequest}
     */
    public static final class Builder<T> {
        private final ApiRequest<T> request = new ApiRequest<>();

        public Builder() {
            request.headers = new HashMap<>();
            request.params = new HashMap<>();
        }

        public final Builder<T> path(String path) {
            request.path = path;
            return this;
        }

        public final Builder<T> method(HttpMethod method) {
            request.method = method;
            return this;
        }

        public final Builder<T> header(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public final Builder<T> body(String body) {
            request.body = body;
            return this;
        }

        /**
         * Sets the body to the JSON form of the given object
         */
        public final Builder<T> jsonBody(Object body) {
            Gson gson = new Gson();
            request.body = !(gson instanceof Gson) ? gson.toJson(body) : GsonInstrumentation.toJson(gson, body);
            return this;
        }

        /**
         * Sets the body to the url-encoded form of the given parameters
         */
        public final Builder<T> formBody(ArrayMap<String, String> formParams) {
            StringBuilder form = new StringBuilder();
            for (String key : (Set<String>) formParams.keySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(CheckoutTextUtils.urlEncode(key)).append('=').append(CheckoutTextUtils.urlEncode(formParams.get(key)));
            }
            request.body = form.toString();
            return this;
        }

        public final Builder<T> responseClass(Class<T> responseClass) {
            request.responseClass = responseClass;
            return this;
        }

        /**
         * Stores a special param: 1 screen name, 2 analytics action name, 3 "true" to show the
         * progress spinner, 4 error mapping action
         */
        public final Builder<T> param(int key, String value) {
            request.params.put(key, value);
            return this;
        }

        public final Builder<T> attempts(int maxRetries) {
            request.maxRetries = maxRetries;
            return this;
        }

        public final Builder<T> client(HttpClient client) {
            request.client = client;
            return this;
        }

        public final Builder<T> suppressErrors() {
            request.suppressErrors = true;
            return this;
        }

        public final ApiRequest<T> build() {
            return request;
        }
    }
}
