/*
 * Message pairing a fixed name with an enabled flag. The one-argument constructor leaves the flag
 * false, and neither the name nor the flag can be changed afterwards.
 */
package com.pelvinex.internal;

public class NamedFlag  extends BaseMessage{


    private final String name;
    private boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        super();
        this.name = name;
        this.enabled = enabled;
    }

    public NamedFlag(String name) {
        super();
        this.name = name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getName() {
        return name;
    }

}
