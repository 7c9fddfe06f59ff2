/*
 * Names the user, the plan and the recurrent appointment of the contract to cancel, as three ids
 * with plain getters and setters.
 */
package com.bralelin.upp.model.dto;

/**
 * Cancels a contracted plan. appointmentId is the recurrent appointment that holds the plan.
 */
public class ServicePlanCancelDto {

    /**
     * All three ids are boxed Longs, so any one left unset stays null instead of becoming 0.
     */
    private Long userId;
    private Long servicePlanId;
    private Long appointmentId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }
}
