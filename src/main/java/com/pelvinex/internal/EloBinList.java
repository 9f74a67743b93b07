/*
 * Wraps a list of BIN strings; getEloBins returns null if none were set.
 */
package com.pelvinex.internal;

import java.util.List;

public final class EloBinList {

    private List<String> eloBins;

    public final List<String> getEloBins() {
        return eloBins;
    }

}
