/*
 * Stand-in for an index handle of a hosted search service's Android client (not served by any
 * registry): the client and the index name. The app keeps it but calls nothing on it.
 */
package com.a.a.a;

public class f {
    final a_2 client;
    final String name;

    f(a_2 client, String name) {
        this.client = client;
        this.name = name;
    }
}
