package com.bralelin.upp.model.dto;

/**
 * The user's settings as sent for saving. They come back in the next sync under "u".
 */
public class UserSettingsDTO {

    private boolean privateProfile;
    private boolean allowPublicMessage;
    private String timezoneId;

    public boolean isPrivateProfile() {
        return privateProfile;
    }

    public void setPrivateProfile(boolean privateProfile) {
        this.privateProfile = privateProfile;
    }

    public boolean isAllowPublicMessage() {
        return allowPublicMessage;
    }

    public void setAllowPublicMessage(boolean allowPublicMessage) {
        this.allowPublicMessage = allowPublicMessage;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
