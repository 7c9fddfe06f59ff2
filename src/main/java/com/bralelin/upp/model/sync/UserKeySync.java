/*
 * Holds one social network key entry as Gson reads it. Its four reference fields are bound to
 * short JSON keys, and any missing key reads as null.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * The user's social network key in a sync result ("k"). The row is stored under the owner's
 * user id.
 */
public class UserKeySync {

    /**
     * Here "i" maps to userId, not to a row id as in the other sync classes, so this entry carries
     * no id of its own.
     */
    @SerializedName("i")
    private Long userId;

    /**
     * A boxed integer code taken as given, with no mapping to named networks here.
     */
    @SerializedName("t")
    private Integer socialNetworkType;

    @SerializedName("s")
    private String socialNetworkId;

    @SerializedName("k")
    private String token;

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
