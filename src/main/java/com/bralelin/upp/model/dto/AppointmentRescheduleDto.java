package com.bralelin.upp.model.dto;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * Moves one appointment. date and startTime name the occurrence being moved, which matters for a
 * recurrent series; newDate and newStartTime name the slot it moves to.
 */
public class AppointmentRescheduleDto {

    private Long appointmentId;
    private LocalDate date;
    private LocalTime startTime;
    private LocalDate newDate;
    private LocalTime newStartTime;

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public void setStartTime(LocalTime startTime) {
        this.startTime = startTime;
    }

    public LocalDate getNewDate() {
        return newDate;
    }

    public void setNewDate(LocalDate newDate) {
        this.newDate = newDate;
    }

    public LocalTime getNewStartTime() {
        return newStartTime;
    }

    public void setNewStartTime(LocalTime newStartTime) {
        this.newStartTime = newStartTime;
    }
}
