/*
 * Stand-in for the base class of a hosted search service's Android client (the client is not
 * served by any registry and its service can't be had). It keeps the extra headers that go with
 * every request. Only the members the app calls, under the names it calls them by.
 */
package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    final Map<String, String> headers = new LinkedHashMap<>();

    /** Adds a header sent with every request of this client, e.g. the query-parameters header. */
    public void a(String name, String value) {
        headers.put(name, value);
    }
}
