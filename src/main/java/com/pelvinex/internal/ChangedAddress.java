package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;

/**
 * This class hold data related to changed address.
 */
public final class ChangedAddress extends VerifiedAddress {
    private String[] changed;

    /**
     * Returns the stored array itself, and the setter keeps the caller's array, so edits to either
     * array reach this object.
     */
    public final String[] getChanged() {
        return changed;
    }

    public final void setChanged(String[] changed) {
        this.changed = changed;
    }
}
