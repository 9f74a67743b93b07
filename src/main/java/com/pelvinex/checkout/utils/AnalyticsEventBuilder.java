/*
 * Every setter writes one entry into an ordered map and returns the builder for chaining. build
 * joins the entries in insertion order as key=value pairs separated by &, url-encoding each key
 * and value.
 */
package com.pelvinex.checkout.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one analytics event hit: the url-encoded parameters of an event (category, action,
 * label, client id and custom dimensions).
 */
public final class AnalyticsEventBuilder {

    /**
     * Insertion-ordered and never shrunk, so v and t always lead. Setting a key again replaces its
     * value but keeps its place, and addParams may overwrite any key, v and t included.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public AnalyticsEventBuilder() {
        params.put("v", "1");
        params.put("t", "event");
    }

    public final AnalyticsEventBuilder setCategory(String category) {
        params.put("ec", category);
        return this;
    }

    public final AnalyticsEventBuilder setAction(String action) {
        params.put("ea", action);
        return this;
    }

    public final AnalyticsEventBuilder setLabel(String label) {
        params.put("el", label);
        return this;
    }

    public final AnalyticsEventBuilder setClientId(String clientId) {
        params.put("cid", clientId);
        return this;
    }

    public final AnalyticsEventBuilder setDimension(TrackingDimension dimension, String value) {
        // The key is "cd" followed by the dimension's value, so a value of 3 gives the key cd3.
        params.put("cd" + dimension.getValue(), value);
        return this;
    }

    public final AnalyticsEventBuilder addParams(Map<String, String> values) {
        params.putAll(values);
        return this;
    }

    public final String build() {
        StringBuilder hit = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (hit.length() > 0) {
                hit.append('&');
            }
            hit.append(CheckoutTextUtils.urlEncode(param.getKey())).append('=').append(CheckoutTextUtils.urlEncode(param.getValue()));
        }
        return hit.toString();
    }
}
