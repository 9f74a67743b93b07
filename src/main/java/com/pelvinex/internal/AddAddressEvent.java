package com.pelvinex.internal;

/**
 * Posted when the add-address slot of the add-card form's billing carousel is tapped; the form
 * takes it as a PlainMarker and opens the billing address form.
 */
public final class AddAddressEvent extends PlainMarker {

}
