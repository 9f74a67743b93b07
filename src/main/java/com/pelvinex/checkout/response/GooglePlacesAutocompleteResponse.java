/*
 * Holds the autocomplete predictions, each with a display text and a place id. It does not extend
 * ApiResponse, so it carries no error block.
 */
package com.pelvinex.checkout.response;

import java.util.List;

/**
 * Reply of the places autocomplete service.
 */
public class GooglePlacesAutocompleteResponse {

    private List<GoogleAutocompletePredictions> predictions;

    public final List<GoogleAutocompletePredictions> getPredictions() {
        return predictions;
    }

    /**
     * One suggested place; toString is the text shown in the suggestion list.
     */
    public static class GoogleAutocompletePredictions {
        private String description;
        /**
         * Read through getPlaceId; description is exposed only through toString.
         */
        private String place_id;

        public final String getPlaceId() {
            return place_id;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
