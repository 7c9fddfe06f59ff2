package com.bralelin.upp.model.dto;

import com.bralelin.upp.model.iface.ResponseWithHeaders;

import java.util.Map;

import org.threeten.bp.LocalDateTime;

/**
 * The signed-in user as returned by login, sign-up and profile update. The access token is not
 * in the body: JsonRequest hands over the response headers and setHeaders takes it from
 * X-AUTH-TOKEN.
 */
public class UserInfoDto implements ResponseWithHeaders {

    private static final String AUTH_TOKEN_HEADER = "X-AUTH-TOKEN";

    private Long id;
    private String firstName;
    private String lastName;
    private String email;
    private Integer gender;
    private String about;
    private String cpf;
    private String phones;
    private String profileUrl;
    private String coverUrl;
    private Integer role;

    private String authToken;
    private String refreshToken;
    /**
     * Seconds from the response until the access token expires.
     */
    private Long tokenExpiresIn;
    /**
     * The expiry as a local time. It is not sent by the server; it is set from tokenExpiresIn
     * once the response arrives, before the user is saved.
     */
    private LocalDateTime tokenExpiresTime;

    /**
     * Volley keys the headers case-insensitively, so the header name's case does not matter.
     */
    @Override
    public void setHeaders(Map<String, String> map) {
        this.authToken = map.get(AUTH_TOKEN_HEADER);
    }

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

    public String getAuthToken() {
        return authToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getTokenExpiresIn() {
        return tokenExpiresIn;
    }

    public void setTokenExpiresIn(Long tokenExpiresIn) {
        this.tokenExpiresIn = tokenExpiresIn;
    }

    public LocalDateTime getTokenExpiresTime() {
        return tokenExpiresTime;
    }

    public void setTokenExpiresTime(LocalDateTime tokenExpiresTime) {
        this.tokenExpiresTime = tokenExpiresTime;
    }
}
