/*
 * Stand-in for the listener of a hosted search service's Android client (not served by any
 * registry): it hears a request's reply or its error, on the main thread.
 */
package com.a.a.a.a;

import org.json.JSONObject;

public interface a_2 {
    void a(com.a.a.a.a_2 client, com.a.a.a.j.a_2 task, JSONObject content);

    void a(com.a.a.a.a_2 client, com.a.a.a.j.a_2 task, com.a.a.a.c error);
}
