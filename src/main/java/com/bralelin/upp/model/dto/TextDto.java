/*
 * Wraps one text value, set once by the constructor and never changed.
 */
package com.bralelin.upp.model.dto;

public class TextDto {

    private final String text;

    public TextDto(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
