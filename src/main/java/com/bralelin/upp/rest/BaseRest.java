/*
 * Shared HTTP layer for the REST client classes. Each verb helper builds a JsonRequest carrying
 * the auth header and adds it to the injected RequestService queue. Blocking variants pass one
 * RequestFuture as both the success and error listener, then wait on it in handleResponse, which
 * turns failures into UIException. Async variants hand the caller's listeners straight to the
 * request. The three injected fields must be set before any request is made, which the constructor
 * arranges through the app component.
 */
package com.bralelin.upp.rest;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.bralelin.upp.app.App;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.rest.volley.JsonRequest;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.security.SecurityContext;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseRest {
    private static final String TAG = BaseRest.class.getSimpleName();

    /**
     * Base address that every subclass puts in front of its endpoint paths.
     */
    public static final String CLOUD_URL = "https://api.backend.example:8080";

    @Inject
    RequestService requestService;
    @Inject
    Gson gson;
    @Inject
    SecurityContext securityContext;


    /**
     * Injects this object through the app component, so the fields are set even when a subclass is
     * built with new rather than by a factory; App.getAppComponent() must be ready by then.
     */
    public BaseRest() {
        App.getAppComponent().inject(this);
    }

    /**
     * Blocking GET. The future is both listener and error listener, so whichever one fires
     * completes it, and handleResponse unwraps the outcome.
     */
    protected <T> T get(String url, Class<T> responseClass) throws TimeoutException {
        RequestFuture<T> future = RequestFuture.newFuture();
        JsonRequest<T> request = JsonRequest.get(url, getHeadersWithAuthToken(), responseClass, future, future);
        requestService.addToRequestQueue(request);
        return handleResponse(future);
    }

    /**
     * Like the other async helpers, this returns at once. The result or error goes only to the
     * given listeners, and nothing here waits or converts errors.
     */
    protected <T> void getAsync(String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        JsonRequest<T> request = JsonRequest.get(url, getHeadersWithAuthToken(), responseClass, listener, errorListener);
        requestService.addToRequestQueue(request);
    }

    protected <T> T post(String url, Object requestBody, Class<T> responseClass) throws TimeoutException {
        RequestFuture<T> future = RequestFuture.newFuture();
        JsonRequest<T> request = JsonRequest.post(url, requestBody, getHeadersWithAuthToken(), responseClass, future, future);
        requestService.addToRequestQueue(request);
        return handleResponse(future);
    }

    protected <T> void postAsync(String url, Object requestBody, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        JsonRequest<T> request = JsonRequest.post(url, requestBody, getHeadersWithAuthToken(), responseClass, listener, errorListener);
        requestService.addToRequestQueue(request);
    }

    protected <T> T put(String url, Object requestBody, Class<T> responseClass) throws TimeoutException {
        RequestFuture<T> future = RequestFuture.newFuture();
        JsonRequest<T> request = JsonRequest.put(url, requestBody, getHeadersWithAuthToken(), responseClass, future, future);
        requestService.addToRequestQueue(request);
        return handleResponse(future);
    }

    protected <T> void putAsync(String url, Object requestBody, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        JsonRequest<T> request = JsonRequest.put(url, requestBody, getHeadersWithAuthToken(), responseClass, listener, errorListener);
        requestService.addToRequestQueue(request);
    }

    protected <T> T delete(String url, Class<T> responseClass) throws TimeoutException {
        RequestFuture<T> future = RequestFuture.newFuture();
        JsonRequest<T> request = JsonRequest.delete(url, getHeadersWithAuthToken(), responseClass, future, future);
        requestService.addToRequestQueue(request);
        return handleResponse(future);
    }

    protected <T> void deleteAsync(String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        JsonRequest<T> request = JsonRequest.delete(url, getHeadersWithAuthToken(), responseClass, listener, errorListener);
        requestService.addToRequestQueue(request);
    }

    /**
     * Returns null rather than an empty map when the security context has no user, so such
     * requests are built with null headers. With a user, the map holds the single X-AUTH-TOKEN
     * header set to that user's token.
     */
    protected Map<String, String> getHeadersWithAuthToken() {
        Map<String, String> headers = null;
        if (securityContext.getUser() != null) {
            headers = new HashMap<>();
            headers.put("X-AUTH-TOKEN", securityContext.getUser().getToken());
        }
        return headers;
    }

    /**
     * Waits at most 15000 ms. If the future is not done by then, the TimeoutException from get
     * reaches the caller unchanged; every other failure becomes a UIException.
     */
    protected <T> T handleResponse(RequestFuture<T> future) throws TimeoutException {
        try {
            T response = future.get(15000, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            Timber.tag(TAG);
            Timber.e(e, "handleResponse");
            throw new UIException();
        } catch (ExecutionException e) {
            // The ExecutionException wraps the error the request delivered to the future.
            // ResponseError is tested first, so its server response reaches the UIException as is.
            // Any other VolleyError is wrapped in a new model Response, and anything else is
            // logged and raised without a response.
            Throwable cause = e.getCause();
            if (cause instanceof ResponseError) {
                throw new UIException(((ResponseError) cause).getResponse());
            } else if (cause instanceof VolleyError) {
                throw new UIException(new com.bralelin.upp.model.Response((VolleyError) cause));
            } else {
                Timber.tag(TAG);
                Timber.e(cause, "handleResponse");
                throw new UIException();
            }
        }
    }

    /**
     * Decodes the raw body with the charset taken from the response headers, then parses it with
     * Gson into the model Response. A charset name the platform does not support throws
     * UnsupportedEncodingException.
     */
    public com.bralelin.upp.model.Response getResponse(NetworkResponse networkResponse) throws UnsupportedEncodingException {
        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        com.bralelin.upp.model.Response response = gson.fromJson(json, com.bralelin.upp.model.Response.class);
        return response;
    }
}
