/*
 * Handles the Save button on the verification screen: it hides any shown error and asks
 * AddressController to create the fragment's address in the fragment's mode, with false as the
 * last argument. It then records a save-address click.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;

final class SaveClickListener implements View.OnClickListener {

    private AddressVerificationFragment fragment;

    SaveClickListener(AddressVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public final void onClick(View view) {
        fragment.hideError();
        AddressController.getInstance().createAddress(fragment.mode, fragment.address, false);
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SAVE_ADDRESS);
    }
}
