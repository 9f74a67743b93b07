/*
 * Stand-in for the query of a hosted search service's Android client (not served by any registry):
 * it holds the settings the app sets and reads back to build its parameter strings. Only the
 * members the app calls, under the names it calls them by.
 */
package com.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class i {
    private String query;
    private int page;
    private int hitsPerPage;
    private List<String> attributes = new ArrayList<>();
    private List<String> facets = new ArrayList<>();
    private String numericFilters;
    private String facetFilters;

    /** Sets the search text. */
    public i a(String query) {
        this.query = query;
        return this;
    }

    /** Sets the page, counted from 0. */
    public i a(int page) {
        this.page = page;
        return this;
    }

    /** Sets the attributes each hit carries. */
    public i a(List<String> attributes) {
        this.attributes = new ArrayList<>(attributes);
        return this;
    }

    /** Sets how many hits a page holds. */
    public i b(int hitsPerPage) {
        this.hitsPerPage = hitsPerPage;
        return this;
    }

    /** Sets the attributes whose values are counted ("*" for all). */
    public i b(List<String> facets) {
        this.facets = new ArrayList<>(facets);
        return this;
    }

    /** Sets the facet filters. */
    public i b(String facetFilters) {
        this.facetFilters = facetFilters;
        return this;
    }

    /** Sets the numeric filters, comma separated, e.g. "qty>0,price>=50". */
    public i c(String numericFilters) {
        this.numericFilters = numericFilters;
        return this;
    }

    public int b() {
        return page;
    }

    public int c() {
        return hitsPerPage;
    }

    public String d() {
        return numericFilters;
    }

    public String e() {
        return query;
    }

    /** The counted attributes, comma separated. */
    public String f() {
        return String.join(",", facets);
    }

    public String g() {
        return facetFilters;
    }
}
