/*
 * getValue equals the constant's name(), e.g. GET gives "GET".
 */
package com.pelvinex.internal;

/**
 * Http methods of an {@link ApiRequest}; getValue is the method name sent on the connection.
 */
public enum HttpMethod {
    GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
