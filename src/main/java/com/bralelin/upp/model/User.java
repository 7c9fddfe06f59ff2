package com.bralelin.upp.model;

import com.bralelin.upp.model.dto.UserInfoDto;

import org.threeten.bp.LocalDateTime;

/**
 * The logged-in user and the session: the access token, the refresh token and when the access
 * token expires. SecurityContext keeps one instance and hands out clones, so a change takes effect
 * only through SecurityContext.setUser.
 */
public class User implements Cloneable {

    /**
     * The role value of a professional.
     */
    private static final int ROLE_PRO = 1;

    private Long id;

    private String firstName;

    private String lastName;

    private String email;

    /**
     * A Gender ordinal: 0 female, 1 male.
     */
    private Integer gender;

    /**
     * The access token, sent as X-AUTH-TOKEN.
     */
    private String token;

    /**
     * ROLE_PRO for a professional, who offers services; any other value is a client.
     */
    private Integer role;

    private String profileUrl;

    private String coverUrl;

    /**
     * Traded for a new access token at /refreshToken; it is never replaced on the client.
     */
    private String refreshToken;

    /**
     * When the access token expires, in local time. The interceptors refresh the token a moment
     * before it.
     */
    private LocalDateTime tokenExpiresTime;

    public User() {
    }

    /**
     * Takes the user and the session from a login, sign-up or profile update answer. The server
     * gives the token's lifetime in seconds, which becomes the expiry counted from now.
     */
    public User(UserInfoDto dto) {
        this.id = dto.getId();
        this.firstName = dto.getFirstName();
        this.lastName = dto.getLastName();
        this.email = dto.getEmail();
        this.gender = dto.getGender();
        this.token = dto.getAuthToken();
        this.role = dto.getRole();
        this.profileUrl = dto.getProfileUrl();
        this.coverUrl = dto.getCoverUrl();
        this.refreshToken = dto.getRefreshToken();
        this.tokenExpiresTime = dto.getTokenExpiresIn() == null ? null : LocalDateTime.now().plusSeconds(dto.getTokenExpiresIn());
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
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

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public LocalDateTime getTokenExpiresTime() {
        return tokenExpiresTime;
    }

    public void setTokenExpiresTime(LocalDateTime tokenExpiresTime) {
        this.tokenExpiresTime = tokenExpiresTime;
    }

    /**
     * First and last name with one space between them, leaving out a missing part.
     */
    public String getFullName() {
        if (firstName == null) {
            return lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    public boolean isPro() {
        return role != null && role == ROLE_PRO;
    }

    /**
     * A shallow copy. Every field is a String, a boxed number or a LocalDateTime, all immutable, so
     * changing the copy never changes the original.
     */
    @Override
    public User clone() {
        try {
            return (User) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen: User implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
