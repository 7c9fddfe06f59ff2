/*
 * Bean describing a client entry: id, full name, email, a profile string, and flags for whether
 * the client already exists, has made access and should be matched. @Parcel with BEAN
 * serialization makes Parceler copy it through the public getters and setters, so each property
 * needs both and the public no-arg constructor must stay.
 */
package com.bralelin.upp.model.dto;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ClientsDto {

    private Long id;
    private String fullName;
    private String email;
    /**
     * The boolean flags default to false and use is-prefixed getters, which the bean accessor
     * convention accepts for primitive booleans.
     */
    private boolean alreadyExists;
    private boolean madeAccess;
    private String clientNameExists;
    private String profile;
    private boolean doMatch;

    public ClientsDto() {
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAlreadyExists() {
        return alreadyExists;
    }

    public void setAlreadyExists(boolean alreadyExists) {
        this.alreadyExists = alreadyExists;
    }

    public String getClientNameExists() {
        return clientNameExists;
    }

    public void setClientNameExists(String clientNameExists) {
        this.clientNameExists = clientNameExists;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public boolean isDoMatch() {
        return doMatch;
    }

    public void setDoMatch(boolean doMatch) {
        this.doMatch = doMatch;
    }

    public boolean isMadeAccess() {
        return madeAccess;
    }

    public void setMadeAccess(boolean madeAccess) {
        this.madeAccess = madeAccess;
    }
}
