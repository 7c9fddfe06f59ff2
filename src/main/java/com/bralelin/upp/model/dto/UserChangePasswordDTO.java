package com.bralelin.upp.model.dto;

/**
 * The current password, checked by the server, and the one replacing it.
 */
public class UserChangePasswordDTO {

    private final String password;
    private final String newPassword;

    public UserChangePasswordDTO(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
