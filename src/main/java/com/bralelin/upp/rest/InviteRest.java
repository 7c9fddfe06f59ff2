/*
 * Client for the invitation endpoints, and both calls are asynchronous. invite POSTs an InviteDto
 * and expects one back, while clientList GETs /invite/clients and parses the reply as an array of
 * ClientsDto; results reach only the supplied listeners.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.model.dto.InviteDto;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;

public class InviteRest extends BaseRest {

    @Inject
    public InviteRest() {
        super();
    }

    public void invite(InviteDto dto, Response.Listener<InviteDto> listener, ResponseErrorListener errorListener) {
        postAsync(CLOUD_URL + "/invite", dto, InviteDto.class, listener, errorListener);
    }

    public void clientList(Response.Listener<ClientsDto[]> listener, ResponseErrorListener errorListener) {
        getAsync(CLOUD_URL + "/invite/clients", ClientsDto[].class, listener, errorListener);
    }
}
