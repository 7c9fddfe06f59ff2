/*
 * Adapts the listener-based InviteRest calls to RestCallbacks. Each method passes InviteRest two
 * anonymous listeners: one hands the parsed body to onSuccess, the other wraps the error's
 * response in a UIException for onError. InviteBo keeps no state besides the injected InviteRest.
 */
package com.bralelin.upp.bo;

import com.android.volley.Response;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.model.dto.InviteDto;
import com.bralelin.upp.rest.InviteRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Invitations a professional sends to clients, and the list of the clients. Both calls return at
 * once and report on the main thread with request code 0.
 */
@Singleton
public class InviteBo {

    private final InviteRest inviteRest;

    @Inject
    public InviteBo(InviteRest inviteRest) {
        this.inviteRest = inviteRest;
    }

    /**
     * Returns nothing; the result only reaches restCallbacks, which both listeners capture, so it
     * must stay usable until one of them runs.
     */
    public void invite(InviteDto invite, final RestCallbacks<InviteDto> restCallbacks) {
        inviteRest.invite(invite, new Response.Listener<InviteDto>() {
            @Override
            public void onResponse(InviteDto response) {
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                // Only responseError.getResponse() goes into the UIException; the rest of the
                // ResponseError is not passed on.
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    /**
     * Same pattern as invite, with no request body.
     */
    public void getClientsList(final RestCallbacks<ClientsDto[]> restCallbacks) {
        inviteRest.clientList(new Response.Listener<ClientsDto[]>() {
            @Override
            public void onResponse(ClientsDto[] response) {
                // The array is passed on as received, with no null or empty check.
                restCallbacks.onSuccess(response, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }
}
