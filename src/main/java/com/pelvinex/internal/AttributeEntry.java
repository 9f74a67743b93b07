/*
 * A key and value pair of strings, filled through its two setters and never read back in this
 * class.
 */
package com.pelvinex.internal;

public final class AttributeEntry {
    /**
     * The key.
     */
    private String attributeKey;

    /**
     * The value.
     */
    private String attributeValue;

    public final void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public final void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
