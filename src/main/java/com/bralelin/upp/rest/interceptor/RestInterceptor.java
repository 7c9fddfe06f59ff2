/*
 * OkHttp interceptor that adds the X-AUTH-TOKEN header to requests while a user is logged in and
 * keeps that token current. Before sending, it refreshes a token that expires within two seconds.
 * After sending, a 401 whose JSON body has type 5 triggers one refresh and one resend.
 * refreshToken posts the stored refresh token through the same chain and, on a status of 0, passes
 * the new token, role and expiry to AuthBo. The header lines then read the token from
 * SecurityContext's current user.
 */
package com.bralelin.upp.rest.interceptor;

import android.content.Context;

import com.google.gson.Gson;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.model.dto.RefreshTokenRequest;
import com.bralelin.upp.model.dto.RefreshTokenResponse;
import com.bralelin.upp.security.SecurityContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.threeten.bp.LocalDateTime;

public class RestInterceptor implements Interceptor {

    private final Gson gson;
    private final AuthBo authBo;
    private final SecurityContext securityContext;
    private final Context context;

    public RestInterceptor(AuthBo authBo, Gson gson, SecurityContext securityContext, Context context) {
        this.authBo = authBo;
        this.gson = gson;
        this.securityContext = securityContext;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(securityContext.isUserLogged()) {
            // The two-second margin covers time spent in transit. If the token expires in 1
            // second, now plus 2 seconds is past it and a refresh runs; with 3 seconds left, it
            // does not.
            if(securityContext.getUser().getTokenExpiresTime() != null && LocalDateTime.now().plusSeconds(2).isAfter(securityContext.getUser().getTokenExpiresTime())) {
                // The result is ignored: the header below uses whatever token SecurityContext
                // holds afterwards.
                refreshToken(chain);
            }
            request = request.newBuilder().header("X-AUTH-TOKEN", securityContext.getUser().getToken()).build();
        }
        Response response = chain.proceed(request);
        // Check if there is authentication error
        if(securityContext.isUserLogged() && response.code() == 401) {
            // peekBody copies the body without consuming it, so the response returned when no
            // retry happens can still be read by the caller.
            com.bralelin.upp.model.Response httpErrorResponse = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(),
                    com.bralelin.upp.model.Response.class);
            if((httpErrorResponse != null) && (httpErrorResponse.getType() != null) &&
                    httpErrorResponse.getType() == 5) {
                if(refreshToken(chain)) {
                    // The first response is closed before the retry so its resources are released
                    // before a second proceed.
                    response.body().close();
                    request = request.newBuilder().header("X-AUTH-TOKEN", securityContext.getUser().getToken()).build();
                    response = chain.proceed(request);
                }
            }
        }
        return response;
    }

    private boolean refreshToken(Chain chain) throws IOException {
        Request refreshTokenRequest = new Request.Builder()
                .url("http://auth.example:8080/refreshToken")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        gson.toJson(new RefreshTokenRequest(securityContext.getUser().getRefreshToken()))
                ))
                .build();
        // proceed passes the refresh call to the rest of the chain, so this interceptor does not
        // see it again.
        Response refreshTokenResponse = chain.proceed(refreshTokenRequest);
        if(refreshTokenResponse.isSuccessful()) {
            RefreshTokenResponse response = gson.fromJson(refreshTokenResponse.body().string(), RefreshTokenResponse.class);
            // A status of 0 accepts the refresh. Any other status logs the user out. A non-2xx
            // reply does neither and returns false.
            if(response.getStatus() == 0) {
                authBo.updateFromRefreshToken(refreshTokenResponse.header("X-AUTH-TOKEN"), response.getRole(), response.getTokenExpiresIn());
                return true;
            } else {
                authBo.logout(context);
            }
        }
        // This is reached only on a non-2xx reply or a nonzero status. The success path already
        // read the body through string().
        refreshTokenResponse.body().close();
        return false;
    }
}
