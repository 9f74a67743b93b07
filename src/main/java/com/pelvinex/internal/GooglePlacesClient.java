/*
 * Sends GET requests to the maps client through mapsGet and handles each reply in its own way.
 * Autocomplete predictions go straight to the adapter. Place details become a ContactAddress and a
 * postal code lookup yields a state, and both are posted on the default EventBus. component finds
 * the first address component tagged with a type and returns its short_name. Only success replies
 * are handled here.
 */
package com.pelvinex.internal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.response.GooglePlacesAutocompleteResponse;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;

import de.greenrobot.event.EventBus;

/**
 * Address suggestions from the places service on the maps client: autocomplete for line 1, the
 * details of a chosen place (posted as a ModelWrapper) and the state of a postal code (posted as a
 * ValueHolder).
 */
public final class GooglePlacesClient {

    /**
     * Countries whose address line 1 autocompletes
     */
    public static boolean isSupportedCountry(CountryCode country) {
        return country == CountryCode.AU || country == CountryCode.AE || country == CountryCode.CA
                || country == CountryCode.CO || country == CountryCode.ES || country == CountryCode.US
                || country == CountryCode.ZA;
    }

    public static void searchPlaces(String text, String countryCode, String apiKey, final PredictionAdapter adapter) {
        // Text and key are url-encoded, but countryCode is appended as is, so it must already be
        // url-safe; "us" gives components=country:us.
        String path = "/maps/api/place/autocomplete/json?input=" + CheckoutTextUtils.urlEncode(text)
                + "&components=country:" + countryCode + "&key=" + CheckoutTextUtils.urlEncode(apiKey);
        mapsGet(path, GooglePlacesAutocompleteResponse.class).send(new ResponseHandler<GooglePlacesAutocompleteResponse>() {
            @Override
            public void onSuccess(HttpResponse<GooglePlacesAutocompleteResponse> response) {
                super.onSuccess(response);
                adapter.setPredictions(response.getData().getPredictions());
            }
        });
    }

    public static void fetchPlaceDetails(GooglePlacesAutocompleteResponse.GoogleAutocompletePredictions place) {
        String path = "/maps/api/place/details/json?placeid=" + CheckoutTextUtils.urlEncode(place.getPlaceId());
        mapsGet(path, String.class).send(new ResponseHandler<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                super.onSuccess(response);
                JsonObject result = new JsonParser().parse(response.getData()).getAsJsonObject().getAsJsonObject("result");
                ContactAddress address = new ContactAddress();
                String streetNumber = component(result, "street_number");
                String route = component(result, "route");
                // With no street number the line is the route alone; with number 12 and route
                // "Main St" it becomes "12 Main St".
                address.setLine1(streetNumber == null ? route : streetNumber + " " + route);
                address.setCity(component(result, "locality"));
                address.setStateProvinceCode(component(result, "administrative_area_level_1"));
                address.setPostalCode(component(result, "postal_code"));
                // Fields with no matching component stay null in the posted address.
                EventBus.getDefault().post(new ModelWrapper(address));
            }
        });
    }

    public static void lookupPostalCode(String postalCode, String countryCode) {
        String path = "/maps/api/geocode/json?address=" + CheckoutTextUtils.urlEncode(postalCode) + "&components=country:" + countryCode;
        mapsGet(path, String.class).send(new ResponseHandler<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                super.onSuccess(response);
                JsonArray results = new JsonParser().parse(response.getData()).getAsJsonObject().getAsJsonArray("results");
                // Only the first result is used, and an empty or missing results array posts
                // nothing.
                if (results != null && results.size() > 0) {
                    // If the first result has no such component, the state is null and a
                    // ValueHolder holding null is posted.
                    String state = component(results.get(0).getAsJsonObject(), "administrative_area_level_1");
                    EventBus.getDefault().post(new ValueHolder(state));
                }
            }
        });
    }

    /**
     * A GET request to the maps client
     */
    private static <T> ApiRequest<T> mapsGet(String path, Class<T> responseClass) {
        return new ApiRequest.Builder<T>()
                .path(path)
                .method(HttpMethod.GET)
                .responseClass(responseClass)
                .client(ClientRegistry.getInstance().getMapsClient())
                .build();
    }

    /**
     * The short name of the address component of the given type, or null
     */
    private static String component(JsonObject place, String type) {
        // A place without address_components gives null for every type.
        JsonArray components = place.getAsJsonArray("address_components");
        if (components != null) {
            for (JsonElement component : components) {
                // A component can list several types. The first component whose types include the
                // requested one wins, even if later components also match.
                for (JsonElement componentType : component.getAsJsonObject().getAsJsonArray("types")) {
                    if (type.equals(componentType.getAsString())) {
                        return component.getAsJsonObject().get("short_name").getAsString();
                    }
                }
            }
        }
        return null;
    }
}
