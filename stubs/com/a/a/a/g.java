/*
 * Stand-in for one query of a batch in a hosted search service's Android client (not served by any
 * registry): the index name and the query's parameter string, which the app builds itself
 * ("k=v&k=v", values as given) and which is sent as it is.
 */
package com.a.a.a;

public class g {
    final String indexName;
    final String params;

    public g(String indexName, String params) {
        this.indexName = indexName;
        this.params = params;
    }
}
