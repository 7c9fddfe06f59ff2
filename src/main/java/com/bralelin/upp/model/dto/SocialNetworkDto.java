package com.bralelin.upp.model.dto;

/**
 * The user's account on a social network and the access token the app got for it.
 */
public class SocialNetworkDto {

    private Integer socialNetworkType;
    private String socialNetworkId;
    private String token;

    public Integer getSocialNetworkType() {
        return socialNetworkType;
    }

    public void setSocialNetworkType(Integer socialNetworkType) {
        this.socialNetworkType = socialNetworkType;
    }

    public String getSocialNetworkId() {
        return socialNetworkId;
    }

    public void setSocialNetworkId(String socialNetworkId) {
        this.socialNetworkId = socialNetworkId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
