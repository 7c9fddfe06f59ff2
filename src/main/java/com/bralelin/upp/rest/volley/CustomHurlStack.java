/*
 * Volley HurlStack that adds token handling to every request. While a user is logged in, it
 * refreshes a token that expires within two seconds before sending. On a 401 whose JSON body has
 * type 5, it refreshes and resends once. refreshToken sends its POST through the parent's
 * performRequest, so that call skips these checks, and it parses the reply with
 * JsonRequest.parseNetworkResponse. entityToBytes drains an HttpEntity into pooled buffers.
 * entityToResponse uses it to read error bodies and then puts a byte copy back, so the caller
 * still gets the body.
 */
package com.bralelin.upp.rest.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.dto.RefreshTokenRequest;
import com.bralelin.upp.model.dto.RefreshTokenResponse;
import com.bralelin.upp.security.SecurityContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;
import org.threeten.bp.LocalDateTime;

import timber.log.Timber;

public class CustomHurlStack extends HurlStack {

    private static final String TAG = CustomHurlStack.class.getSimpleName();

    private final Gson gson;
    private final AuthBo authBo;
    private final SecurityContext securityContext;
    private final Context context;

    /**
     * The pool is shared by entityToBytes for its read buffer and its output stream, and it caps
     * how many bytes are kept for reuse at 4096.
     */
    private final ByteArrayPool byteArrayPool = new ByteArrayPool(4096);

    public CustomHurlStack(Gson gson, AuthBo authBo, SecurityContext securityContext, Context context) {
        this.gson = gson;
        this.authBo = authBo;
        this.securityContext = securityContext;
        this.context = context;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        if(securityContext.isUserLogged() && securityContext.getUser().getTokenExpiresTime() != null &&
                LocalDateTime.now().plusSeconds(2).isAfter(securityContext.getUser().getTokenExpiresTime())) {
                // The same two-second margin applies here: with 1 second left the token is
                // refreshed, with 3 seconds left it is not.
                if(refreshToken()) {
                    // For a JsonRequest, getHeaders returns the request's own stored map, so this
                    // put changes the headers that super.performRequest sends.
                    request.getHeaders().put("X-AUTH-TOKEN", securityContext.getUser().getToken());
                }
        }
        HttpResponse httpResponse = super.performRequest(request, additionalHeaders);
        // Check if there is authentication error
        if(securityContext.isUserLogged() && httpResponse.getStatusLine().getStatusCode() == 401) {
            // Reading the entity here would drain it, so entityToResponse restores it before the
            // response is returned or replaced.
            Response response = entityToResponse(httpResponse);
            if((response != null) && (response.getType() != null) &&
                    response.getType() == 5) {
                if(refreshToken()) {
                    request.getHeaders().put("X-AUTH-TOKEN", securityContext.getUser().getToken());
                    // The request is resent only once; a second 401 is returned as it is.
                    httpResponse = super.performRequest(request, additionalHeaders);
                }
            }
        }
        return httpResponse;
    }

    private boolean refreshToken() throws IOException, AuthFailureError {
        // The headers and listeners are null because this request is never queued. It is sent and
        // parsed directly below.
        JsonRequest<RefreshTokenResponse> refreshTokenReq = JsonRequest.post("http://auth.example:8080/refreshToken",
                new RefreshTokenRequest(securityContext.getUser().getRefreshToken()), null,
                RefreshTokenResponse.class, null, null);
        // getBody and parseNetworkResponse both call gson, and this request never passes through
        // RequestService, which would otherwise set it.
        refreshTokenReq.setGson(gson);
        // The empty map means no additional headers are added to the refresh call.
        HttpResponse refreshTokenHttpRes = super.performRequest(refreshTokenReq, new HashMap<String, String>());
        try {
            // The raw reply is wrapped in a NetworkResponse so that JsonRequest can parse it as
            // Volley would.
            NetworkResponse networkResponse = new NetworkResponse(refreshTokenHttpRes.getStatusLine().getStatusCode(),
                    entityToBytes(refreshTokenHttpRes.getEntity()),
                    convertHeaders(refreshTokenHttpRes.getAllHeaders()), false);
            com.android.volley.Response<RefreshTokenResponse> refreshTokenRes = refreshTokenReq.parseNetworkResponse(networkResponse);
            // parseNetworkResponse succeeds only on a 200 reply, so other 2xx codes also fail this
            // check and return false without logging out.
            if(networkResponse.statusCode >= 200 && networkResponse.statusCode < 300 &&
                    refreshTokenRes.isSuccess() && networkResponse.headers != null) {
                // A status of 0 accepts the refresh. Any other status logs the user out.
                if(refreshTokenRes.result.getStatus() == 0) {
                    authBo.updateFromRefreshToken(networkResponse.headers.get("X-AUTH-TOKEN"),
                            refreshTokenRes.result.getRole(), refreshTokenRes.result.getTokenExpiresIn());
                    return true;
                } else {
                    authBo.logout(context);
                }
            }
        } catch (ServerError se) {
            Timber.tag(TAG);
            Timber.e(se, "refreshToken");
        }
        return false;
    }

    /**
     * Returns null when there is no entity, or when reading or JSON parsing fails.
     */
    private Response entityToResponse(HttpResponse response) {
        Response res = null;
        if(response.getEntity() != null) {
            Map<String, String> headers = convertHeaders(response.getAllHeaders());
            String charset = null;
            String json = null;
            try {
                // Volley's parseCharset falls back to ISO-8859-1 when the Content-Type header
                // names no charset.
                charset = HttpHeaderParser.parseCharset(headers);
                byte[] body = entityToBytes(response.getEntity());
                // The body is read again by whoever gets this response, so it is put back.
                response.setEntity(new ByteArrayEntity(body));
                json = new String(body, charset);
                res = gson.fromJson(json, Response.class);
            } catch (JsonSyntaxException | ServerError | IOException e) {
                Timber.tag(TAG);
                Timber.e(e, "Error while trying to get the bytes of %s using %s", json, charset);
            }
        }
        return res;
    }

    /**
     * Reads the contents of HttpEntity into a byte[].
     */
    private byte[] entityToBytes(HttpEntity entity) throws IOException, ServerError {
        // The output stream's initial capacity comes from the declared content length.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(byteArrayPool, (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw new ServerError();
            }
            // Each read copies up to 1024 bytes from the stream into the output.
            buffer = byteArrayPool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                // Close the InputStream and release the resources by "consuming the content".
                entity.consumeContent();
            } catch (IOException e) {
                // This can happen if there was an exception above that left the entity in
                // an invalid state.
                VolleyLog.v("Error occurred when calling consumingContent");
            }
            // Returning the buffer to the pool lets later reads reuse it instead of allocating a
            // new one.
            byteArrayPool.returnBuf(buffer);
        }
    }

    /**
     * Converts Headers[] to Map<String, String>.
     */
    private Map<String, String> convertHeaders(Header[] headers) {
        // Keys are case-insensitive, so get("X-AUTH-TOKEN") also finds "x-auth-token". When a name
        // repeats, the last value wins.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
}
