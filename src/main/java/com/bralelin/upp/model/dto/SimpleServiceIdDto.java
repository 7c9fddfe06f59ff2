/*
 * Wraps one service id, fixed when constructed; the id may be null.
 */
package com.bralelin.upp.model.dto;

public class SimpleServiceIdDto {

    private final Long serviceId;

    public SimpleServiceIdDto(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getServiceId() {
        return serviceId;
    }
}
