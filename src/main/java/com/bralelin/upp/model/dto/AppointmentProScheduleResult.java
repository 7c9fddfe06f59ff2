/*
 * Gson-mapped schedule result: appointments grouped by day, one selected service and a list of
 * service items keyed by Long id. The fields use the one-letter keys a, s and l.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TreeMap;

import org.threeten.bp.LocalDate;

public class AppointmentProScheduleResult {

    /**
     * A TreeMap keeps the day keys in ascending LocalDate order, so iterating it walks the
     * schedule from the earliest day to the latest.
     */
    @SerializedName("a")
    private TreeMap<LocalDate, List<AppointmentDto>> appointmentsByDay;

    @SerializedName("s")
    private ServiceProScheduleDto service;

    @SerializedName("l")
    private List<ItemDto<Long>> services;

    public TreeMap<LocalDate, List<AppointmentDto>> getAppointmentsByDay() {
        return appointmentsByDay;
    }

    public void setAppointmentsByDay(TreeMap<LocalDate, List<AppointmentDto>> appointmentsByDay) {
        this.appointmentsByDay = appointmentsByDay;
    }

    public ServiceProScheduleDto getService() {
        return service;
    }

    public void setService(ServiceProScheduleDto service) {
        this.service = service;
    }

    public List<ItemDto<Long>> getServices() {
        return services;
    }

    public void setServices(List<ItemDto<Long>> services) {
        this.services = services;
    }
}
