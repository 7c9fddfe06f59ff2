/*
 * Holds a user profile as Gson reads it from short JSON keys, with no logic beyond getters and
 * setters. Every field is a reference type, so a key left out of the JSON reads as null rather
 * than a default. This matters for the reduced user form, where readers must null-check email,
 * gender, role and the rest.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own profile in a sync result ("p"), and the short form of other users inside
 * appointments and services ("u"), where only id, names and picture are filled.
 */
public class ProfileSync {

    @SerializedName("i")
    private Long id;

    @SerializedName("f")
    private String firstName;

    @SerializedName("l")
    private String lastName;

    @SerializedName("e")
    private String email;

    /**
     * gender and role are integer codes kept as received, with no mapping to named values or range
     * check here.
     */
    @SerializedName("g")
    private Integer gender;

    @SerializedName("a")
    private String about;

    @SerializedName("c")
    private String cpf;

    /**
     * phones is a single String taken as sent. Nothing here splits or validates it, nor cpf.
     */
    @SerializedName("t")
    private String phones;

    /**
     * Keys are unique only within one class. Here "e" is email and "co" is coverUrl, while other
     * sync classes use "e" for an end time and "co" for a country.
     */
    @SerializedName("p")
    private String profileUrl;

    @SerializedName("co")
    private String coverUrl;

    @SerializedName("r")
    private Integer role;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
}
