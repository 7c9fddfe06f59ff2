/*
 * Holds the profile fields the user edits, as plain strings and one int, with getters and setters
 * that store any value as given, including null or empty text.
 */
package com.bralelin.upp.model.dto;

/**
 * Profile fields the user edits. gender is the Gender ordinal, 0 female and 1 male.
 */
public class ProfileDetailDTO {

    private String firstName;
    private String lastName;
    private String about;
    /**
     * All phone numbers share this one string; nothing here splits or checks them.
     */
    private String phones;
    private String cpf;
    private String profileUrl;
    /**
     * A primitive int, so a profile whose gender is never set reads as 0, which the ordinal
     * mapping above treats as female.
     */
    private int gender;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
