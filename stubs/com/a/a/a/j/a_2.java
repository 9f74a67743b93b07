/*
 * Stand-in for the task kinds of a hosted search service's Android client (not served by any
 * registry): which request a listener is hearing about. The app sends only batches of queries.
 */
package com.a.a.a.j;

public enum a_2 {
    MULTIPLE_QUERIES
}
