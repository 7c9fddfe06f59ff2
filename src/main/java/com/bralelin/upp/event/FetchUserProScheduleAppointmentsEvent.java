/*
 * Mirrors FetchProScheduleAppointmentsEvent but filters by one service id and carries its outcome
 * as a single AppointmentProScheduleResult instead of a date-keyed map. The job id and error come
 * from BaseEvent, all fields are mutable through setters, and nothing is validated.
 */
package com.bralelin.upp.event;

import com.bralelin.upp.model.dto.AppointmentProScheduleResult;

import org.threeten.bp.LocalDate;

public class FetchUserProScheduleAppointmentsEvent extends BaseEvent {
    private LocalDate day;
    /**
     * Boxed Integers, so unset counts and direction stay null rather than 0.
     */
    private Integer beforeDays;
    private Integer afterDays;
    private Integer horizontalDirection;
    /**
     * Boxed Long, so serviceId may be null; unboxing it then throws NullPointerException.
     */
    private Long serviceId;
    /**
     * Single flag matching the single serviceId; like the other flags it starts false.
     */
    private boolean newServiceId;
    private boolean loadServices;
    private boolean reloadDays;
    private boolean invalidate;
    private boolean goToDay;
    private boolean silentUpdate;
    /**
     * Stays null until setResult is called.
     */
    private AppointmentProScheduleResult result;

    public LocalDate getDay() {
        return day;
    }

    public void setDay(LocalDate day) {
        this.day = day;
    }

    public Integer getBeforeDays() {
        return beforeDays;
    }

    public void setBeforeDays(Integer beforeDays) {
        this.beforeDays = beforeDays;
    }

    public Integer getAfterDays() {
        return afterDays;
    }

    public void setAfterDays(Integer afterDays) {
        this.afterDays = afterDays;
    }

    public Integer getHorizontalDirection() {
        return horizontalDirection;
    }

    public void setHorizontalDirection(Integer horizontalDirection) {
        this.horizontalDirection = horizontalDirection;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isNewServiceId() {
        return newServiceId;
    }

    public void setNewServiceId(boolean newServiceId) {
        this.newServiceId = newServiceId;
    }

    public boolean isLoadServices() {
        return loadServices;
    }

    public void setLoadServices(boolean loadServices) {
        this.loadServices = loadServices;
    }

    public boolean isReloadDays() {
        return reloadDays;
    }

    public void setReloadDays(boolean reloadDays) {
        this.reloadDays = reloadDays;
    }

    public boolean isInvalidate() {
        return invalidate;
    }

    public void setInvalidate(boolean invalidate) {
        this.invalidate = invalidate;
    }

    public boolean isGoToDay() {
        return goToDay;
    }

    public void setGoToDay(boolean goToDay) {
        this.goToDay = goToDay;
    }

    public boolean isSilentUpdate() {
        return silentUpdate;
    }

    public void setSilentUpdate(boolean silentUpdate) {
        this.silentUpdate = silentUpdate;
    }

    public AppointmentProScheduleResult getResult() {
        return result;
    }

    public void setResult(AppointmentProScheduleResult result) {
        this.result = result;
    }
}
