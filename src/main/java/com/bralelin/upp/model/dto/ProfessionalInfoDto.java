/*
 * Carries one professional's id, full name and profile picture address, with plain getters and
 * setters and no checks on any value.
 */
package com.bralelin.upp.model.dto;

/**
 * A professional the user has a service permission with.
 */
public class ProfessionalInfoDto {

    /**
     * A boxed Long, so an id left unset stays null rather than becoming 0.
     */
    private Long id;
    private String fullName;
    private String profileUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
