/*
 * Holds one appointment record as a plain bean with paired getters and setters. Gson reads and
 * writes it, formatting dates through per-field adapters. Its parcel wrapper copies it into
 * Android parcels, creating it with the no-arg constructor and filling it through the setters.
 */
package com.bralelin.upp.model;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.DateTimeNoSecAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN serialization means the parcel wrapper reaches fields only through getters and setters, so
 * a new field needs both.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Appointment {

    /**
     * The ID fields are boxed so an absent value stays null; the parcel wrapper keeps that null
     * with its -1 flag.
     */
    private Long id;

    private Long servicePlanId;

    private Long userId;

    private Long sourceAppointmentId;

    private Long rescheduleAppointmentId;

    /**
     * Unset primitives read as 0 or false, never null.
     */
    private int status;

    private boolean recurrent;

    private long version;

    /**
     * Gson formats each Date with its own named adapter: startTime and endTime share one, while
     * date and confirmationAvailable each use another.
     */
    @JsonAdapter(DateAdapter.class)
    private Date date;

    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    @JsonAdapter(DateTimeNoSecAdapter.class)
    private Date confirmationAvailable;

    /**
     * The parcel reader needs this constructor, because it calls new Appointment() before any
     * setter.
     */
    public Appointment() {
    }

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public Long getRescheduleAppointmentId() {
        return rescheduleAppointmentId;
    }

    public void setRescheduleAppointmentId(Long rescheduleAppointmentId) {
        this.rescheduleAppointmentId = rescheduleAppointmentId;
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

    public Date getConfirmationAvailable() {
        return confirmationAvailable;
    }

    public void setConfirmationAvailable(Date confirmationAvailable) {
        this.confirmationAvailable = confirmationAvailable;
    }
}
