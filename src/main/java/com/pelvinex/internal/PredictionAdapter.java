/*
 * Supplies Places autocomplete predictions to an Android list view in place of the adapter's own
 * storage: getCount and getItem read the list given to setPredictions, and that setter then tells
 * attached views to redraw.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pelvinex.checkout.response.GooglePlacesAutocompleteResponse;

import java.util.List;

/**
 * custom adapter for Google Places autocomplete predictions
 */
public final class PredictionAdapter extends ArrayAdapter {

    private List<GooglePlacesAutocompleteResponse.GoogleAutocompletePredictions> predictions;

    public PredictionAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public final int getCount() {
        // Until a list is set, zero items are reported, so the view shows nothing.
        if (predictions != null)
            return predictions.size();
        else
            return 0;
    }

    @Override
    public final Object getItem(int position) {
        // position goes straight to the list, so it must stay below getCount.
        return predictions != null ? predictions.get(position) : null;
    }

    public final void setPredictions(List<GooglePlacesAutocompleteResponse.GoogleAutocompletePredictions> predictions) {
        this.predictions = predictions;
        notifyDataSetChanged();
    }
}
