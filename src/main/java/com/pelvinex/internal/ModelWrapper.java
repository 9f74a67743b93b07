/*
 * Holds one ContactAddress fixed at construction and exposes it through getModel; there is no
 * setter to replace it.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

public class ModelWrapper {

    private ContactAddress model;

    public ModelWrapper(ContactAddress model) {
        this.model = model;
    }

    public final ContactAddress getModel() {
        return model;
    }
}
