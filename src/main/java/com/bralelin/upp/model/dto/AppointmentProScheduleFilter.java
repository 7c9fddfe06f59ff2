package com.bralelin.upp.model.dto;

import org.threeten.bp.LocalDate;

/**
 * Asks the server for one service's schedule around date. beforeDays and afterDays stay null when
 * not set, which the server reads as 0.
 */
public class AppointmentProScheduleFilter {

    private LocalDate date;
    private Integer beforeDays;
    private Integer afterDays;
    private Long serviceId;
    private Long proId;
    /**
     * When set, the result carries the service detail under "s"; returnServices adds the
     * professional's service list under "l".
     */
    private boolean returnServiceDetail;
    private boolean returnServices;

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public Integer getBeforeDays() {
        return beforeDays;
    }

    public void setBeforeDays(Integer beforeDays) {
        this.beforeDays = beforeDays;
    }

    public Integer getAfterDays() {
        return afterDays;
    }

    public void setAfterDays(Integer afterDays) {
        this.afterDays = afterDays;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getProId() {
        return proId;
    }

    public void setProId(Long proId) {
        this.proId = proId;
    }

    public boolean isReturnServiceDetail() {
        return returnServiceDetail;
    }

    public void setReturnServiceDetail(boolean returnServiceDetail) {
        this.returnServiceDetail = returnServiceDetail;
    }

    public boolean isReturnServices() {
        return returnServices;
    }

    public void setReturnServices(boolean returnServices) {
        this.returnServices = returnServices;
    }
}
