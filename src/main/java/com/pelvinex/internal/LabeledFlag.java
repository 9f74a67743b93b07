package com.pelvinex.internal;

/**
 * A holder to send a flag and its label through message bus
 */
public class LabeledFlag extends BaseMessage {
    private String label;
    private boolean flag;

    /**
     * Label and flag are assigned only here; there are no setters to change them.
     */
    public LabeledFlag(String label, boolean flag) {
        this.label = label;
        this.flag = flag;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isFlag() {
        return flag;
    }
}
