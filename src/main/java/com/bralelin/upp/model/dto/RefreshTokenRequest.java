package com.bralelin.upp.model.dto;

/**
 * Sent without the auth header. The refresh token is never replaced, so the same one is sent on
 * every refresh.
 */
public class RefreshTokenRequest {

    private final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
