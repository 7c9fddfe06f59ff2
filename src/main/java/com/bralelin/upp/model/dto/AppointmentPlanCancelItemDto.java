package com.bralelin.upp.model.dto;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * One concrete appointment left by a plan cancel or a plan edit. The day and the two times are
 * the ThreeTen types; callers turn them into java.util.Date before storing them.
 */
public class AppointmentPlanCancelItemDto {

    private Long id;
    private LocalDate date;
    private LocalTime startTime;
    private LocalTime endTime;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public LocalTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalTime endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
