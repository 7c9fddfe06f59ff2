/*
 * Gson-mapped weekly schedule result: appointments grouped under Integer keys, a starting date,
 * the selected service, its service plans and an appointment id. Unlike
 * AppointmentProScheduleResult, it keys days by Integer in a plain Map, and its date is a
 * java.util.Date converted by DateAdapter.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateAdapter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppointmentProScheduleWeeklyResult {

    /**
     * The declared Map type implies no key order, so sort the Integer keys if the days must be
     * processed in sequence.
     */
    @SerializedName("a")
    private Map<Integer, List<AppointmentDto>> appointmentsByDay;

    @JsonAdapter(DateAdapter.class)
    @SerializedName("d")
    private Date appointmentInitialDate;

    @SerializedName("s")
    private ServiceProScheduleDto service;

    @SerializedName("p")
    private List<ServicePlanProScheduleDto> servicePlans;

    /**
     * appointmentId is a single Long kept apart from the appointments in the map, under key "i".
     */
    @SerializedName("i")
    private Long appointmentId;

    public Map<Integer, List<AppointmentDto>> getAppointmentsByDay() {
        return appointmentsByDay;
    }

    public void setAppointmentsByDay(Map<Integer, List<AppointmentDto>> appointmentsByDay) {
        this.appointmentsByDay = appointmentsByDay;
    }

    public ServiceProScheduleDto getService() {
        return service;
    }

    public void setService(ServiceProScheduleDto service) {
        this.service = service;
    }

    public List<ServicePlanProScheduleDto> getServicePlans() {
        return servicePlans;
    }

    public void setServicePlans(List<ServicePlanProScheduleDto> servicePlans) {
        this.servicePlans = servicePlans;
    }

    public Date getAppointmentInitialDate() {
        return appointmentInitialDate;
    }

    public void setAppointmentInitialDate(Date appointmentInitialDate) {
        this.appointmentInitialDate = appointmentInitialDate;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }
}
