/*
 * Serializable holder for a single GUID string, which can be set but not read here.
 */
package com.pelvinex.internal;

import java.io.Serializable;

public final class GuidRecord
        implements Serializable {
    /**
     * The globally unique identifier.
     */
    private String guid;

    public final void setGuid(String guid) {
        this.guid = guid;
    }
}
