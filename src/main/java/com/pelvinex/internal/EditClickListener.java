/*
 * Handles the Edit button on the verification screen by popping back one step through the current
 * VisaActivity and recording an edit-address click.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.utils.CheckoutConstants;

final class EditClickListener implements View.OnClickListener {

    private AddressVerificationFragment fragment;

    EditClickListener(AddressVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public final void onClick(View view) {
        AddressVerificationFragment.currentVisaActivity().popBackOnce();
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.EDIT_ADDRESS);
    }
}
