package com.bralelin.upp.model.dto;

/**
 * username is the e-mail address the user signed up with.
 */
public class UserLoginDto {

    private final String username;
    private final String password;

    public UserLoginDto(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
