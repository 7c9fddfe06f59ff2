/*
 * Sends one sync request to the backend and waits for the decoded SyncResult. The user's token
 * travels as an X-AUTH-TOKEN header, a RequestFuture serves as both success and error listener,
 * the request is queued on the injected requestService, and handleResponse turns the future's
 * outcome into the return value or a TimeoutException.
 */
package com.bralelin.upp.rest;

import com.android.volley.toolbox.RequestFuture;
import com.bralelin.upp.model.User;
import com.bralelin.upp.model.sync.SyncRequest;
import com.bralelin.upp.model.sync.SyncResult;
import com.bralelin.upp.rest.volley.JsonRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SyncRest extends BaseRest {

    @Inject
    public SyncRest() {
    }

    public SyncResult sync(SyncRequest syncRequest, User user) throws TimeoutException {


        // Add auth header to headers!!
        Map<String, String> headers = new HashMap<>();
        // The user must be non-null, since its token is read here to build the header.
        headers.put("X-AUTH-TOKEN", user.getToken());

        Class c = SyncResult.class;



        RequestFuture<SyncResult> requestFuture = RequestFuture.newFuture();
        JsonRequest<SyncResult> request = JsonRequest.post("http://backend.example:8080/sync", syncRequest, headers, c, requestFuture, requestFuture);

        // Queueing must come before handleResponse, because the future completes only when this
        // queued request calls back.
        requestService.addToRequestQueue(request);

        return handleResponse(requestFuture);

    }
}
