/*
 * Fetches the current user's professionals from the backend asynchronously, decoding the JSON
 * reply as a ProfessionalInfoDto array for the listener, or reporting failure through the error
 * listener.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.ProfessionalInfoDto;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;

public class ProfessionalsRest extends BaseRest {

    @Inject
    public ProfessionalsRest() {
    }


    public void list(Response.Listener<ProfessionalInfoDto[]> listener, ResponseErrorListener errorListener) {
        getAsync("http://backend.example:8080/servicePermission/myProfessionals", ProfessionalInfoDto[].class, listener, errorListener);
    }
}
