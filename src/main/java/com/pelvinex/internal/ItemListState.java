/*
 * Message carrying a list of TermsEntry items and, optionally, an authentication step; both are
 * fixed once built because there are no setters.
 */
package com.pelvinex.internal;

import java.util.List;

/**
 * Message bus message for a list of {@link TermsEntry}
 */
public final class ItemListState extends BaseMessage {
    private List<TermsEntry> items;
    private AuthState.AuthStep step;

    public final List<TermsEntry> getItems() {
        return items;
    }
    public final AuthState.AuthStep getStep() {
        return step;
    }

    /**
     * Built this way, step stays null, so getStep returns null.
     */
    public ItemListState(List<TermsEntry> items) {
        this.items = items;
    }
    public ItemListState(List<TermsEntry> items, AuthState.AuthStep step) {
        // Delegates to the one-argument constructor so that items is assigned in one place.
        this(items);
        this.step = step;
    }
}
