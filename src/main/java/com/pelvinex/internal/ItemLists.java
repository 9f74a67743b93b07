/*
 * Holds a version and two string lists; only the first list has a getter, which creates an empty
 * list on demand so callers never get null.
 */
package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

public final class ItemLists
{
    private List<String> mcom;
    private List<String> qr;
    private String version;

    public final String getVersion() {
        return this.version;
    }

    public final List<String> getMcomItems() {
        if (this.mcom == null) {
            this.mcom = new ArrayList<String>();
        }
        return this.mcom;
    }
}
