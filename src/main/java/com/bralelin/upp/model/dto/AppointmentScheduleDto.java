package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * An appointment to book, or a recurrent one to edit (id set). A single booking carries date and
 * startTime; a recurrent one carries the start date and, for weekly plans, the weekly days.
 * Parceler BEAN mode copies it through the getter and setter pairs; the plan travels as its id.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AppointmentScheduleDto {

    private Long id;
    /**
     * Sent as {"id": planId}. setServicePlanId builds it.
     */
    private IdDto<Long> servicePlan;
    @JsonAdapter(DateAdapter.class)
    private Date date;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;
    private int status;
    private boolean recurrent;
    private long version;
    /**
     * Set when the booking uses one of the client's credits.
     */
    private Long creditId;
    private List<AppointmentScheduleRecurrentDayDto> recurrencyDays;

    public AppointmentScheduleDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public IdDto<Long> getServicePlan() {
        return servicePlan;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlan = new IdDto<>(servicePlanId);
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

    public Long getCreditId() {
        return creditId;
    }

    public void setCreditId(Long creditId) {
        this.creditId = creditId;
    }

    public List<AppointmentScheduleRecurrentDayDto> getRecurrencyDays() {
        return recurrencyDays;
    }

    public void setRecurrencyDays(List<AppointmentScheduleRecurrentDayDto> recurrencyDays) {
        this.recurrencyDays = recurrencyDays;
    }

    /**
     * The list is created on the first day added, so it stays null for non-weekly bookings.
     */
    public void addRecurrentDay(AppointmentScheduleRecurrentDayDto recurrentDay) {
        if (this.recurrencyDays == null) {
            this.recurrencyDays = new ArrayList<AppointmentScheduleRecurrentDayDto>();
        }
        this.recurrencyDays.add(recurrentDay);
    }
}
