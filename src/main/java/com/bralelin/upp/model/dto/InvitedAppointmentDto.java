/*
 * Mirrors most fields of AppointmentScheduleDto, but keeps the plan as a plain servicePlanId and
 * adds the invited client's identity and serviceTime. It is a plain bean: every getter returns its
 * field and every setter stores the argument unchanged, with no checks, defaults or copies of the
 * Date or list values.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;
import java.util.List;

/**
 * The appointment the server created for an invited client, with the client's name and picture
 * so both can be stored locally. recurrencyDaysIds holds the ids of the recurrent days in the
 * order they were sent.
 */
public class InvitedAppointmentDto {

    private Long id;
    private Long servicePlanId;
    /**
     * Gson converts date through DateAdapter but startTime and endTime through TimeNoSecAdapter,
     * so the day and the times go through different adapters.
     */
    @JsonAdapter(DateAdapter.class)
    private Date date;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;
    /**
     * A plain int code, whereas NotificationResponseDto carries status as the AppointmentStatus
     * enum.
     */
    private int status;
    private boolean recurrent;
    /**
     * Primitive, so when absent from the JSON it stays 0 rather than null, unlike the boxed ids.
     */
    private long version;

    /**
     * The fields from here to profileUrl describe the invited client rather than the appointment.
     */
    private Long userId;
    private String firstName;
    private String lastName;
    private String profileUrl;

    /**
     * Length of one session in minutes. Each recurrent day ends this long after it starts.
     */
    private int serviceTime;
    /**
     * Only ids, not full day objects: if Monday then Wednesday were sent and this holds [11, 12],
     * Monday's day has id 11 and Wednesday's has id 12.
     */
    private List<Long> recurrencyDaysIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    /**
     * Stores the Long as given, unlike AppointmentScheduleDto.setServicePlanId, which wraps it in
     * an IdDto.
     */
    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public List<Long> getRecurrencyDaysIds() {
        return recurrencyDaysIds;
    }

    public void setRecurrencyDaysIds(List<Long> recurrencyDaysIds) {
        this.recurrencyDaysIds = recurrencyDaysIds;
    }
}
