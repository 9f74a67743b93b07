/*
 * Read-only holder of two integer codes, a message and a list of details, all filled from outside;
 * the ints are 0 and the rest null until set.
 */
package com.pelvinex.checkout.response;

import java.io.Serializable;
import java.util.List;

/**
 * Error block of a failed account services reply. Each detail names the error location code,
 * such as "VMG-00208".
 */
public class ErrorResponse implements Serializable {
    private int status;

    private int statusCode;

    private String message;

    private List<Detail> details;

    public final int getStatus() {
        return status;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getMessage() {
        return message;
    }

    public final List<Detail> getDetails() {
        return details;
    }

    public static class Detail implements Serializable {
        /**
         * A public field read directly, since Detail has no getter.
         */
        public String location;
    }
}
