package com.bralelin.upp.model.dto;

import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * A professional books a client into a service. The client is either a registered user (userId)
 * or a new one named by clientName, with an optional clientEmail. A plan invite is recurrent and
 * carries the plan and its weekly days; a single invite carries date and startTime.
 */
public class ScheduleInviteDto {

    private Long serviceId;
    private Long userId;
    private String clientName;
    private String clientEmail;
    private LocalDate date;
    private LocalTime startTime;
    private Long servicePlanId;
    private boolean recurrent;
    private List<AppointmentScheduleRecurrentDayDto> recurrencyDays;

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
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

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public List<AppointmentScheduleRecurrentDayDto> getRecurrencyDays() {
        return recurrencyDays;
    }

    public void setRecurrencyDays(List<AppointmentScheduleRecurrentDayDto> recurrencyDays) {
        this.recurrencyDays = recurrencyDays;
    }
}
