/*
 * Holds one reminder entry of an appointment as Gson reads it. The offset is kept as two raw
 * integers, an amount and a unit code, and nothing here turns them into a duration.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * A reminder of an appointment ("n" of AppointmentSync): time units of timeType (a TimeType
 * value) before the start.
 */
public class AppointmentNotificationSync {

    @SerializedName("i")
    private Long id;

    @SerializedName("a")
    private Long appointmentId;

    /**
     * Both are boxed, so a missing "t" or "tt" reads as null. A reader must check both before
     * computing an offset.
     */
    @SerializedName("t")
    private Integer time;

    @SerializedName("tt")
    private Integer timeType;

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

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }
}
