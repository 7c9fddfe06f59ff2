/*
 * Volley error listener that always gives subclasses a ResponseError. Any other VolleyError is
 * first wrapped in the app's Response model, so onResponseError needs no type check.
 */
package com.bralelin.upp.rest.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ResponseErrorListener implements Response.ErrorListener {
    public abstract void onResponseError(ResponseError volleyError);
    public void onErrorResponse(VolleyError volleyError) {
        if(volleyError instanceof ResponseError) {
            onResponseError((ResponseError) volleyError);
        } else {
            onResponseError(new ResponseError(new com.bralelin.upp.model.Response(volleyError)));
        }
    }
}
