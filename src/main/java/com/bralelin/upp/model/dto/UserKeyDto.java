package com.bralelin.upp.model.dto;

/**
 * Names the social network key of a user that is to be removed.
 */
public class UserKeyDto {

    private Long userId;
    private Integer socialNetworkType;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getSocialNetworkType() {
        return socialNetworkType;
    }

    public void setSocialNetworkType(Integer socialNetworkType) {
        this.socialNetworkType = socialNetworkType;
    }
}
