/*
 * Volley request that serializes an optional body to UTF-8 JSON with Gson and parses a 200 reply
 * into the given class. The factory methods fix the HTTP method, and every instance uses a
 * 15-second timeout with no retries. The constructor does not set gson: setGson must be called
 * before the request runs, because getBody, parseNetworkResponse and parseNetworkError all use it.
 * RequestService sets it when queuing, and CustomHurlStack sets it for its refresh call. Error
 * replies are parsed into the app's Response model and wrapped in a ResponseError.
 */
package com.bralelin.upp.rest.volley;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.bralelin.upp.model.iface.ResponseWithHeaders;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Provides capability for making JSON requests to the REST API.
 */
public class JsonRequest<T> extends Request<T> {

    /**
     * Each attempt times out after 15000 ms.
     */
    public static final int TIMEOUT_MS = 15000;

    private static final String TAG = JsonRequest.class.getSimpleName();
    private static final String CHARSET = "utf-8";
    /**
     * With 0 retries, DefaultRetryPolicy allows a single attempt only.
     */
    private static final int MAX_RETRIES = 0;
    private static final float BACKOFF_MULTIPLIER = 1.0f;
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", CHARSET);


    private final Object requestBody;
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private Gson gson;
    /**
     * The map is not final: getHeaders adds to it and CustomHurlStack writes the token into it, so
     * a map passed in by the caller is changed in place.
     */
    private Map<String, String> headers;

    public JsonRequest(int method, String url, Object requestBody, Map<String, String> headers,
                       Class<T> mClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.clazz = mClass;
        this.headers = headers;
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES,
                BACKOFF_MULTIPLIER));
    }

    public static <T> JsonRequest<T> get(String url, Map<String, String> headers, Class<T> clazz,
                                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The raw constructor call gives an unchecked conversion to JsonRequest<T>. The same holds
        // for each factory.
        return new JsonRequest(Request.Method.GET, url, null, headers, clazz, listener, errorListener);
    }

    public static <T> JsonRequest<T> post(String url, Object requestBody, Map<String, String> headers,
                                          Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        return new JsonRequest(Request.Method.POST, url, requestBody, headers, clazz, listener, errorListener);
    }

    public static <T> JsonRequest<T> put(String url, Object requestBody, Map<String, String> headers,
                                         Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        return new JsonRequest(Request.Method.PUT, url, requestBody, headers, clazz, listener, errorListener);
    }

    public static <T> JsonRequest<T> delete(String url, Map<String, String> headers, Class<T> clazz,
                                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        return new JsonRequest(Request.Method.DELETE, url, null, headers, clazz, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // Stays null when there is no requestBody, as for get and delete, or when serialization
        // fails. In that case no body is sent.
        byte[] body = null;
        try {
            if(requestBody != null) {
                body = gson.toJson(requestBody).getBytes(JsonRequest.CHARSET);
            }
        } catch (UnsupportedEncodingException uee) {
            Timber.tag(TAG);
            Timber.e(uee, "Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, CHARSET);
        } catch (JsonIOException jioe) {

        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is created lazily and kept, so later header puts on the same request persist.
        if(headers == null) {
            headers = new HashMap<>();
        }
        // toLanguageTag is available from API 21. Older devices convert the locale string instead,
        // for example "en_US" becomes "en-US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        } else {
            headers.put("Accept-Language", Locale.getDefault().toString().replaceAll("_", "-"));
        }
        return headers;
    }

    @Override
    protected void deliverResponse(T response) {
        if(listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsedResponse;
        String charset = null;
        String json = null;
        try {
            // Only 200 counts as success here; a reply such as 201 or 204 reaches the error
            // branch.
            if(response.statusCode == HttpURLConnection.HTTP_OK) {
                // With a null class, the body is skipped and the request succeeds with a null
                // result.
                if(clazz != null) {
                    charset = HttpHeaderParser.parseCharset(response.headers);
                    json = new String(response.data, charset);
                    T t = gson.fromJson(json, clazz);
                    // Headers
                    if(t instanceof ResponseWithHeaders) {
                        ((ResponseWithHeaders) t).setHeaders(response.headers);
                    }
                    // The cache entry is built from the reply's cache headers.
                    parsedResponse = Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // No parse
                    parsedResponse = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                }
            } else {
                parsedResponse = Response.error(new VolleyError(response));
            }
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            Timber.tag(TAG);
            Timber.e(e, "Unsupported Encoding while trying to get the bytes of %s using %s", json, charset);
            parsedResponse = Response.error(new ParseError(e));
        }
        return parsedResponse;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // This default, built from the VolleyError, is kept when there is no network response or
        // when the body fails to parse.
        com.bralelin.upp.model.Response error= new com.bralelin.upp.model.Response(volleyError);

        if (volleyError.networkResponse != null) {
            String charset = null;
            String json = null;
            try {
                charset = HttpHeaderParser.parseCharset(volleyError.networkResponse.headers);
                json = new String(volleyError.networkResponse.data, charset);
                error = gson.fromJson(json, com.bralelin.upp.model.Response.class);
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                Timber.tag(TAG);
                Timber.e(e, "Unsupported Encoding while trying to get the bytes of %s using %s", json, charset);
            }
        }

        // ResponseErrorListener receives this ResponseError type directly, without wrapping it
        // again.
        return new ResponseError(error);
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }
}
