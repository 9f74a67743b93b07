/*
 * Feeds the funding-option strings to the spinner using the platform's simple spinner layout. With
 * three entries, getCount reports two, so the dropdown lists only the first two while the
 * selection can still point at the third.
 */
package com.pelvinex.internal;

import android.widget.ArrayAdapter;

import com.pelvinex.checkout.VisaActivity;

final class FundingOptionAdapter extends ArrayAdapter<String> {
    private CardCarouselAdapter cardCarouselAdapter;

    FundingOptionAdapter(CardCarouselAdapter cardCarouselAdapter, VisaActivity visaActivity, String[] strArr) {
        super(visaActivity, android.R.layout.simple_spinner_item, strArr);
        this.cardCarouselAdapter = cardCarouselAdapter;
    }

    // Hides the last entry, which serves as the spinner's prompt
    @Override
    public final int getCount() {
        return super.getCount() - 1;
    }
}
