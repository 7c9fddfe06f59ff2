package com.bralelin.upp.model.dto;

/**
 * A named entry such as a payment form. The name is a string resource key, e.g.
 * "payment.form.money".
 */
public class SimpleItemDto {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
