package com.bralelin.upp.model.dto;

/**
 * Where the uploaded profile picture can now be loaded from.
 */
public class ProfilePictureUploadResponseDto {

    private String profileUrl;

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
