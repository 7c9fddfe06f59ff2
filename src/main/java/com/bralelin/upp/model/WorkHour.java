package com.bralelin.upp.model;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;
import java.util.List;

/**
 * One interval of a work hour group, repeated on every weekday whose flag is set, with the
 * services that may be booked in it. Gson sends it under the field names inside WorkHourGroup.
 */
public class WorkHour {

    private Long id;

    /**
     * Times of day only. They travel as "HH:mm", the way they are stored.
     */
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    private boolean monday;

    private boolean tuesday;

    private boolean wednesday;

    private boolean thursday;

    private boolean friday;

    private boolean saturday;

    private boolean sunday;

    /**
     * True when every service of the user, with all its plans, is offered.
     */
    private boolean allServicesAndPlans;

    private List<WorkHourService> services;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public boolean isAllServicesAndPlans() {
        return allServicesAndPlans;
    }

    public void setAllServicesAndPlans(boolean allServicesAndPlans) {
        this.allServicesAndPlans = allServicesAndPlans;
    }

    public List<WorkHourService> getServices() {
        return services;
    }

    public void setServices(List<WorkHourService> services) {
        this.services = services;
    }
}
