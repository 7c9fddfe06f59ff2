/*
 * Carries the fields entered for a new account as mutable bean properties, with no validation of
 * any of them.
 */
package com.bralelin.upp.model.dto;

/**
 * gender is the Gender ordinal, 0 female and 1 male.
 */
public class UserSignUpDto {

    private String email;
    private String firstName;
    private String lastName;
    private String password;
    /**
     * As a primitive int, gender reads as 0, female, when setGender is never called, and nothing
     * limits it to 0 or 1.
     */
    private int gender;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
