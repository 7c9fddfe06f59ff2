/*
 * Gson-mapped request for cancelling an appointment: a day and start time, the appointment it
 * refers to, a free-text reason and a credit count. There is no @SerializedName, so Gson uses the
 * Java field names as JSON keys, and renaming a field changes the wire format.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

public class AppointmentCancelVirtualDto {

    @JsonAdapter(DateAdapter.class)
    private Date date;
    /**
     * Both fields are java.util.Date, but each has its own adapter, so date and startTime can
     * serialize in different formats.
     */
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    private Long sourceAppointmentId;
    private String reason;

    private Integer qtdCredit;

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

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getQtdCredit() {
        return qtdCredit;
    }

    public void setQtdCredit(Integer qtdCredit) {
        this.qtdCredit = qtdCredit;
    }
}
