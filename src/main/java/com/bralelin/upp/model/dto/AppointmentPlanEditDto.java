/*
 * Gson-mapped payload for editing a service plan's appointments. It reuses the s, u, a and i keys
 * and the item type of AppointmentPlanCancelDto, and adds a date under "d" and recurring-day
 * entries under "r". Every field is sent under a one-letter key.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.LocalDateAdapter;

import java.util.List;

import org.threeten.bp.LocalDate;

public class AppointmentPlanEditDto {

    @SerializedName("s")
    private Long servicePlanId;

    @SerializedName("u")
    private Long userId;

    @SerializedName("a")
    private Long sourceAppointmentId;

    /**
     * date is a ThreeTenBP LocalDate, which holds a day with no time or zone, and LocalDateAdapter
     * converts it instead of Gson's reflective field mapping.
     */
    @JsonAdapter(LocalDateAdapter.class)
    @SerializedName("d")
    private LocalDate date;

    /**
     * The field is named item but holds a list under key "i", and its getter and setter keep that
     * singular name.
     */
    @SerializedName("i")
    private List<AppointmentPlanCancelItemDto> item;

    @SerializedName("r")
    private List<AppointmentRecurrentDayDto> recurrencyDays;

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

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public List<AppointmentPlanCancelItemDto> getItem() {
        return item;
    }

    public void setItem(List<AppointmentPlanCancelItemDto> item) {
        this.item = item;
    }

    public List<AppointmentRecurrentDayDto> getRecurrencyDays() {
        return recurrencyDays;
    }

    public void setRecurrencyDays(List<AppointmentRecurrentDayDto> recurrencyDays) {
        this.recurrencyDays = recurrencyDays;
    }
}
