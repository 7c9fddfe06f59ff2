package com.bralelin.upp.model.dto;

/**
 * Selects the permission lists of one of the professional's services.
 */
public class ServicePermissionFilterDto {

    private Long serviceId;
    private int status;

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
