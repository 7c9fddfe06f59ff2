/*
 * Holds one e-mail address, set only by the constructor since no setter exists.
 */
package com.bralelin.upp.model.dto;

public class EmailDto {

    private String email;

    public EmailDto(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
