/*
 * Carries both the request and the outcome of loading schedule appointments: the target day, how
 * many days before and after it, a horizontal direction, service filters, flags that steer
 * reloading and display, and the appointments grouped by date. The job id and error come from
 * BaseEvent, so a receiver can test hasError before reading the appointments. Every field is plain
 * mutable state set through setters, and nothing is validated or defaulted beyond Java defaults.
 */
package com.bralelin.upp.event;

import com.bralelin.upp.model.dto.AppointmentDto;
import com.bralelin.upp.model.dto.ServiceDto;

import java.util.List;
import java.util.TreeMap;

import org.threeten.bp.LocalDate;

public class FetchProScheduleAppointmentsEvent extends BaseEvent {
    private LocalDate day;
    /**
     * Boxed Integers, so beforeDays, afterDays and horizontalDirection can stay null when unset;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer beforeDays;
    private Integer afterDays;
    private Integer horizontalDirection;
    /**
     * serviceIds holds only ids while services holds full ServiceDto objects; the two are set
     * independently and either may be null.
     */
    private List<Long> serviceIds;
    private List<ServiceDto> services;
    /**
     * All boolean flags start false until their setters are called.
     */
    private boolean newServiceIds;
    private boolean loadServices;
    private boolean reloadDays;
    private boolean invalidate;
    private boolean goToDay;
    private boolean silentUpdate;
    /**
     * TreeMap keeps dates in ascending order, so iterating runs from the earliest day to the
     * latest, each mapped to that day's appointment list.
     */
    private TreeMap<LocalDate, List<AppointmentDto>> appointments;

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

    public List<Long> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<Long> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public List<ServiceDto> getServices() {
        return services;
    }

    public void setServices(List<ServiceDto> services) {
        this.services = services;
    }

    public boolean isNewServiceIds() {
        return newServiceIds;
    }

    public void setNewServiceIds(boolean newServiceIds) {
        this.newServiceIds = newServiceIds;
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

    /**
     * Returns the stored map itself, so changes made by the caller show up in this event.
     */
    public TreeMap<LocalDate, List<AppointmentDto>> getAppointments() {
        return appointments;
    }

    public void setAppointments(TreeMap<LocalDate, List<AppointmentDto>> appointments) {
        this.appointments = appointments;
    }
}
