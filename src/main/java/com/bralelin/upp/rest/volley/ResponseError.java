package com.bralelin.upp.rest.volley;

import com.android.volley.VolleyError;
import com.bralelin.upp.model.Response;

/**
 * The error JsonRequest hands to Volley: it carries the server's Response, or a type -1 Response
 * wrapping the original Volley error. The Response is null when the error body was empty.
 * networkResponse is the HTTP answer of the wrapped error, when there was one.
 */
public class ResponseError extends VolleyError {

    private final Response response;

    public ResponseError(Response response) {
        super(response != null && response.getVolleyError() != null ? response.getVolleyError().networkResponse : null);
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
