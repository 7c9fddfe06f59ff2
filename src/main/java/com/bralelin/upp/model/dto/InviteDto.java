package com.bralelin.upp.model.dto;

/**
 * Invitation to join the app, sent by e-mail to the given name and address. The server echoes it
 * back.
 */
public class InviteDto {

    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
