package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

import org.parceler.Parcel;

/**
 * One weekly slot chosen for a recurrent appointment: an ISO weekday (1 = Monday to 7 = Sunday)
 * and a start time. The end time, ids and appointment are filled in once the server has stored
 * it. Parceler BEAN mode copies it through the getter and setter pairs.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AppointmentScheduleRecurrentDayDto implements Comparable<AppointmentScheduleRecurrentDayDto> {

    private Long id;
    private Long appointmentId;
    private Integer weekday;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    public AppointmentScheduleRecurrentDayDto() {
    }

    public AppointmentScheduleRecurrentDayDto(Integer weekday, Date startTime) {
        this.weekday = weekday;
        this.startTime = startTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Integer getWeekday() {
        return weekday;
    }

    public void setWeekday(Integer weekday) {
        this.weekday = weekday;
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

    /**
     * Orders by weekday, then by start time, so Monday 08:00 comes before Monday 14:00 and both
     * come before Tuesday. weekday and startTime must be set.
     */
    @Override
    public int compareTo(AppointmentScheduleRecurrentDayDto another) {
        int result = weekday.compareTo(another.weekday);
        return result != 0 ? result : startTime.compareTo(another.startTime);
    }
}
