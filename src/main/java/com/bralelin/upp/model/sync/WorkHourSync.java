/*
 * Holds one work-hour interval as Gson reads it. It has start and end times through
 * TimeNoSecAdapter, seven weekday flags, an all-services flag and an optional nested list of
 * WorkHourServiceSync entries. The group is referenced by workHourGroupId rather than by an
 * enclosing object. The class has no logic, only getters and setters over these fields.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;
import java.util.List;

/**
 * One interval of a work hour group, on every weekday whose flag is set. The group id is carried,
 * because the reader stores it from here.
 */
public class WorkHourSync {

    /**
     * Boxed ids, so a missing "i" or "g" reads as null rather than 0.
     */
    @SerializedName("i")
    private Long id;

    @SerializedName("g")
    private Long workHourGroupId;

    /**
     * Times of day only, "HH:mm".
     */
    @SerializedName("s")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    @SerializedName("e")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    /**
     * Seven separate primitives rather than a set, so any day key missing from the JSON reads as
     * false. For example, JSON with only "mo":true and "fr":true yields an interval that applies
     * on Monday and Friday, with the other five flags false.
     */
    @SerializedName("mo")
    private boolean monday;

    @SerializedName("tu")
    private boolean tuesday;

    @SerializedName("we")
    private boolean wednesday;

    @SerializedName("th")
    private boolean thursday;

    @SerializedName("fr")
    private boolean friday;

    @SerializedName("sa")
    private boolean saturday;

    @SerializedName("su")
    private boolean sunday;

    /**
     * Primitive, so a missing "a" reads as false. This flag and the services list are stored
     * independently, and nothing here checks that they agree.
     */
    @SerializedName("a")
    private boolean allServicesAndPlans;

    /**
     * Null, not empty, when "sv" is missing.
     */
    @SerializedName("sv")
    private List<WorkHourServiceSync> services;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWorkHourGroupId() {
        return workHourGroupId;
    }

    public void setWorkHourGroupId(Long workHourGroupId) {
        this.workHourGroupId = workHourGroupId;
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

    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * object. It may be null, as noted on the field.
     */
    public List<WorkHourServiceSync> getServices() {
        return services;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show through
     * getServices.
     */
    public void setServices(List<WorkHourServiceSync> services) {
        this.services = services;
    }
}
