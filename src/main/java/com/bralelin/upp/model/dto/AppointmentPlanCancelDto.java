/*
 * Gson-mapped payload for cancelling within a service plan: the plan, the user, the source
 * appointment and a list of AppointmentPlanCancelItemDto entries. The fields use the one-letter
 * keys s, u, a and i.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentPlanCancelDto {

    @SerializedName("s")
    private Long servicePlanId;

    @SerializedName("u")
    private Long userId;

    @SerializedName("a")
    private Long sourceAppointmentId;

    /**
     * The list is not initialised here, so it stays null until it is set or Gson finds the "i"
     * key, and callers that iterate it must handle null.
     */
    @SerializedName("i")
    private List<AppointmentPlanCancelItemDto> items;

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public List<AppointmentPlanCancelItemDto> getItems() {
        return items;
    }

    public void setItems(List<AppointmentPlanCancelItemDto> items) {
        this.items = items;
    }
}
