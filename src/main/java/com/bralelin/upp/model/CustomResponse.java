/*
 * Extends Response with a single payload field, customData, whose type T the caller chooses.
 */
package com.bralelin.upp.model;

public class CustomResponse<T> extends Response {

    private T customData;

    public CustomResponse() {}

    public T getCustomData() {
        return customData;
    }

    public void setCustomData(T customData) {
        this.customData = customData;
    }
}
