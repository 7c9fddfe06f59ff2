package com.bralelin.upp.model.dto;

/**
 * The caller's follow status towards the user after the call, one of the FollowStatus values:
 * -1 not following, 0 request pending, 1 following, 2 blocked.
 */
public class UserFollowResponseDto {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
