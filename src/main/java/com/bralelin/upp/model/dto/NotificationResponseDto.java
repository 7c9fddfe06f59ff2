package com.bralelin.upp.model.dto;

import com.bralelin.upp.enums.AppointmentStatus;

/**
 * The outcome of answering a notification. For appointment notifications, status is the
 * appointment's new status and appointmentId the appointment it applies to. planEdit is present
 * only when an accepted plan change rebuilt the appointment's plan.
 */
public class NotificationResponseDto {

    /**
     * Compared by reference with the enum constants, so it is the enum itself, not its int value.
     */
    private AppointmentStatus status;
    private Long appointmentId;
    private AppointmentPlanEditDto planEdit;

    public AppointmentStatus getStatus() {
        return status;
    }

    public void setStatus(AppointmentStatus status) {
        this.status = status;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public AppointmentPlanEditDto getPlanEdit() {
        return planEdit;
    }

    public void setPlanEdit(AppointmentPlanEditDto planEdit) {
        this.planEdit = planEdit;
    }
}
