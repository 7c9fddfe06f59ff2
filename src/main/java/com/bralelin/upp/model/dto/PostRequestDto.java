package com.bralelin.upp.model.dto;

/**
 * Text of a new or edited post. The media of a new post travels as a separate multipart part.
 */
public class PostRequestDto {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
