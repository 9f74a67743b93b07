/*
 * Handles a button on the funding warning dialog by sending the user back to the funding spinner.
 * If the card already had a funding choice, the spinner is first reset to the position the caller
 * passed. Then performClick reopens the dropdown for another pick.
 */
package com.pelvinex.internal;

import android.content.DialogInterface;
import android.widget.Spinner;

final class FundingDialogClickListener implements DialogInterface.OnClickListener {
    private CardCarouselAdapter adapter;
    private int index;
    private boolean reselect;
    private Spinner spinner;

    FundingDialogClickListener(CardCarouselAdapter carouselAdapter, boolean reselect, Spinner fundingOptionSpinner, int index) {
        this.adapter = carouselAdapter;
        this.reselect = reselect;
        this.spinner = fundingOptionSpinner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (reselect) {
            spinner.setSelection(index);
        }
        spinner.performClick();
    }
}
