/*
 * Minimal form checks: a password must be longer than five characters, exactly one gender box must
 * be ticked, and an email must contain "@" and be longer than three characters.
 */
package com.bralelin.upp.util;

public class ValidationUtils {

    public static final Integer PASSWORD_LENGTH = 5;

    public static boolean isPasswordValid(String password) {
        // E.g. 5 characters fails and 6 passes.
        return (password.length() > PASSWORD_LENGTH);
    }

    public static boolean requiredGender(boolean male, boolean female) {
        // True only when exactly one option is chosen.
        return (male && !female) || (!male && female);
    }

    public static boolean isEmailValid(String email) {
        return email.contains("@") && email.length() > 3;
    }

}
