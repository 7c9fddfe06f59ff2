/*
 * Fetches the list of professionals through ProfessionalsRest and turns its Volley-style listeners
 * into RestCallbacks calls, passing 0 as the request id in both outcomes.
 */
package com.bralelin.upp.bo;

import com.android.volley.Response;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ProfessionalInfoDto;
import com.bralelin.upp.rest.ProfessionalsRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProfessionalsBo {

    private final ProfessionalsRest professionalsRest;

    @Inject
    public ProfessionalsBo(ProfessionalsRest professionalsRest) {
        this.professionalsRest = professionalsRest;
    }

    public void list(final RestCallbacks<ProfessionalInfoDto[]> restCallbacks) {
        professionalsRest.list(new Response.Listener<ProfessionalInfoDto[]>() {

            @Override
            public void onResponse(ProfessionalInfoDto[] response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                // Failures are wrapped in a UIException carrying the server response, in the same
                // way as NotificationBo.requestToFollow.
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }
}
