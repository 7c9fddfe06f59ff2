package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * One work-hour window of the professional: a time range, the weekdays it applies to and the
 * services it is open for. The group dates are set only for a dated exception group. Parceler
 * BEAN mode copies it through the getter and setter pairs.
 */
@Parcel(Parcel.Serialization.BEAN)
public class WorkHourDto implements Cloneable {

    private Long id;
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
     * When set, the window is open to every service and serviceIds is not consulted.
     */
    private boolean allServicesAndPlans;
    /**
     * Minutes of one slot in this window. Boxed, because a window whose service has no time yet
     * is loaded with null before the caller sets it.
     */
    private Integer serviceTime;
    /**
     * Starts empty so loaders can add ids directly.
     */
    private List<Long> serviceIds = new ArrayList<>();

    @JsonAdapter(DateAdapter.class)
    private Date groupStartDateTime;
    @JsonAdapter(DateAdapter.class)
    private Date groupEndDateTime;

    /**
     * The windows folded into this one when overlapping windows are merged. Null until the first
     * addMergedWorkHour.
     */
    private List<WorkHourDto> mergedWorkHours;

    public WorkHourDto() {
    }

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

    public Integer getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Integer serviceTime) {
        this.serviceTime = serviceTime;
    }

    public List<Long> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<Long> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public Date getGroupStartDateTime() {
        return groupStartDateTime;
    }

    public void setGroupStartDateTime(Date groupStartDateTime) {
        this.groupStartDateTime = groupStartDateTime;
    }

    public Date getGroupEndDateTime() {
        return groupEndDateTime;
    }

    public void setGroupEndDateTime(Date groupEndDateTime) {
        this.groupEndDateTime = groupEndDateTime;
    }

    public List<WorkHourDto> getMergedWorkHours() {
        return mergedWorkHours;
    }

    public void setMergedWorkHours(List<WorkHourDto> mergedWorkHours) {
        this.mergedWorkHours = mergedWorkHours;
    }

    public void addMergedWorkHour(WorkHourDto workHour) {
        if (this.mergedWorkHours == null) {
            this.mergedWorkHours = new ArrayList<WorkHourDto>();
        }
        this.mergedWorkHours.add(workHour);
    }

    /**
     * super.clone copies fields by reference, so the Dates and lists stay shared with the
     * original. The fallback returns this same instance.
     */
    @Override
    public WorkHourDto clone() {
        try {
            return (WorkHourDto) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
