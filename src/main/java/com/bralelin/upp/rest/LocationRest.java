package com.bralelin.upp.rest;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.bralelin.upp.model.dto.GeocodeResponse;
import com.bralelin.upp.model.dto.PlaceAutocompleteResponse;
import com.bralelin.upp.model.dto.PlaceDetailsResponse;
import com.bralelin.upp.rest.volley.JsonRequest;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Place autocomplete, place details and geocoding at the public maps web API. Every call blocks
 * the calling thread, so it must run off the main thread. These requests never carry the app's
 * X-AUTH-TOKEN, which belongs to the app's own server only.
 */
@Singleton
public class LocationRest extends BaseRest {

    private static final String MAPS_API_URL = "https://maps.googleapis.com/maps/api";

    private final Context context;

    @Inject
    public LocationRest(Context context) {
        super();
        this.context = context;
    }

    /**
     * Suggestions of cities for the typed text.
     */
    public PlaceAutocompleteResponse autocomplete(String input) throws TimeoutException {
        String url = Uri.parse(MAPS_API_URL + "/place/autocomplete/json").buildUpon()
                .appendQueryParameter("input", input)
                .appendQueryParameter("types", "(cities)")
                .appendQueryParameter("language", getLanguage())
                .build().toString();
        return getWithoutAuthToken(url, PlaceAutocompleteResponse.class);
    }

    public PlaceDetailsResponse placeDetails(String placeId) throws TimeoutException {
        String url = Uri.parse(MAPS_API_URL + "/place/details/json").buildUpon()
                .appendQueryParameter("placeid", placeId)
                .appendQueryParameter("language", getLanguage())
                .build().toString();
        return getWithoutAuthToken(url, PlaceDetailsResponse.class);
    }

    public GeocodeResponse geocode(String address) throws TimeoutException {
        String url = Uri.parse(MAPS_API_URL + "/geocode/json").buildUpon()
                .appendQueryParameter("address", address)
                .appendQueryParameter("language", getLanguage())
                .build().toString();
        return getWithoutAuthToken(url, GeocodeResponse.class);
    }

    private <T> T getWithoutAuthToken(String url, Class<T> responseClass) throws TimeoutException {
        RequestFuture<T> future = RequestFuture.newFuture();
        // No headers map: JsonRequest then sends only Accept-Language.
        JsonRequest<T> request = JsonRequest.get(url, null, responseClass, future, future);
        requestService.addToRequestQueue(request);
        return handleResponse(future);
    }

    private String getLanguage() {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
