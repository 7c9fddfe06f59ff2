package com.bralelin.upp.bo;

import com.bralelin.upp.model.dto.GeocodeResponse;
import com.bralelin.upp.model.dto.PlaceAutocompleteResponse;
import com.bralelin.upp.model.dto.PlaceDetailsResponse;
import com.bralelin.upp.rest.LocationRest;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Place lookups for the address forms. Every method blocks, so callers run it on a background
 * thread (an AsyncTask, or a Filter's worker thread for the suggestions).
 */
@Singleton
public class LocationBo {

    private final LocationRest locationRest;

    @Inject
    public LocationBo(LocationRest locationRest) {
        this.locationRest = locationRest;
    }

    /**
     * City suggestions for the typed text.
     */
    public PlaceAutocompleteResponse autocomplete(String input) throws TimeoutException {
        return locationRest.autocomplete(input);
    }

    /**
     * Address components (locality, administrative areas, country) of a place picked from the
     * suggestions.
     */
    public PlaceDetailsResponse placeDetails(String placeId) throws TimeoutException {
        return locationRest.placeDetails(placeId);
    }

    /**
     * Coordinates of a written address.
     */
    public GeocodeResponse geocode(String address) throws TimeoutException {
        return locationRest.geocode(address);
    }
}
