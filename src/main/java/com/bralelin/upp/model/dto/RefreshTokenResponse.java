package com.bralelin.upp.model.dto;

/**
 * The new access token itself comes in the X-AUTH-TOKEN response header, not in this body.
 * status 0 means the refresh succeeded; any other value means the session has to end.
 */
public class RefreshTokenResponse {

    private int status;
    private Integer role;
    /**
     * Seconds from now until the new access token expires.
     */
    private Long tokenExpiresIn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Long getTokenExpiresIn() {
        return tokenExpiresIn;
    }

    public void setTokenExpiresIn(Long tokenExpiresIn) {
        this.tokenExpiresIn = tokenExpiresIn;
    }
}
