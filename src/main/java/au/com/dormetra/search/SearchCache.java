/*
 * Holds mapped search responses in memory by string key; an entry stays until clear is called.
 */
package au.com.dormetra.search;

import java.util.HashMap;

/**
 * Mapped search responses by the key SearchManager builds from term, page, facet filters and
 * price range.
 */
public class SearchCache {

    private final HashMap<String, SearchResponseMapper> responses = new HashMap<>();

    /**
     * The response stored under the key, or null.
     */
    public SearchResponseMapper get(String key) {
        return responses.get(key);
    }

    /**
     * A second put under the same key replaces the earlier response.
     */
    public void put(String key, SearchResponseMapper response) {
        responses.put(key, response);
    }

    public void clear() {
        responses.clear();
    }
}
