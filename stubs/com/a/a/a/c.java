/*
 * Stand-in for the error type of a hosted search service's Android client (not served by any
 * registry): a failed request, with what went wrong.
 */
package com.a.a.a;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
