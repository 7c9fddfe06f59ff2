/*
 * Carries one plan credit entry of a sync response, filled by Gson from short JSON keys. It links
 * a service plan, a user and two appointments by id only, never by nested objects. The date goes
 * through DateAdapter, and version is a primitive, so a missing "v" reads as 0.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateAdapter;

import java.util.Date;

/**
 * A credit of a plan in a sync result ("c"): an appointment that was cancelled (source) and may be
 * rescheduled (rescheduled stays null until then).
 */
public class AppointmentCreditSync {

    @SerializedName("i")
    private Long id;

    /**
     * Every id here is a boxed Long, so a missing or JSON null key reads as null, not 0.
     */
    @SerializedName("sp")
    private Long servicePlanId;

    @SerializedName("sa")
    private Long sourceAppointmentId;

    @SerializedName("ra")
    private Long rescheduledAppointmentId;

    @SerializedName("u")
    private Long userId;

    /**
     * A calendar day, "yyyy-MM-dd".
     */
    @SerializedName("d")
    @JsonAdapter(DateAdapter.class)
    private Date date;

    @SerializedName("v")
    private long version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public Long getRescheduledAppointmentId() {
        return rescheduledAppointmentId;
    }

    public void setRescheduledAppointmentId(Long rescheduledAppointmentId) {
        this.rescheduledAppointmentId = rescheduledAppointmentId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the Date built through DateAdapter from a day-only string, so only its calendar day
     * came from the wire.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
