/*
 * Holds one weekly slot of a recurrent appointment as Gson reads it. The slot is a weekday number
 * plus start and end times, with both times going through TimeNoSecAdapter, and it points back to
 * its appointment only by appointmentId.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

/**
 * A weekly day of a recurrent appointment ("re" of AppointmentSync). weekday is ISO, 1 Monday to
 * 7 Sunday.
 */
public class AppointmentRecurrentDaySync {

    @SerializedName("i")
    private Long id;

    @SerializedName("a")
    private Long appointmentId;

    /**
     * Boxed Integer, so a missing "w" reads as null. Nothing here checks the 1 to 7 range, so a
     * value such as 0 or 8 passes through unchanged.
     */
    @SerializedName("w")
    private Integer weekday;

    /**
     * Times of day only, "HH:mm", as in AppointmentSync.
     */
    @SerializedName("s")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    /**
     * Held as a full Date though only hour and minute cross the wire. Nothing here checks that
     * endTime falls after startTime.
     */
    @SerializedName("e")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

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
}
