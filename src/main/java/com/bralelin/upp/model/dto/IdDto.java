package com.bralelin.upp.model.dto;

/**
 * A reference to another object by id alone, sent as {"id": ...}. Payment forms use Integer ids;
 * a service plan reference uses a Long.
 */
public class IdDto<T> {

    private T id;

    public IdDto(T id) {
        this.id = id;
    }

    public T getId() {
        return id;
    }
}
