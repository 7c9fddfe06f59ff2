/*
 * Describes a service plan as an offer, with its price and periodicities, and, once the client has
 * bought it, as a contract with status, start date and either weekly slots or credits. Gson fills
 * it from JSON; date and dateLimit go through DateAdapter instead of the default Date handling,
 * and any field absent from the JSON keeps its Java default.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A plan of a service as a client sees it on the professional's profile. type follows the plan
 * types (0 normal, 1 independent, 3 experimental). Once purchased, status, date, appointmentId and
 * either dates (weekly slots) or credit (credit-based plans) describe the contract.
 */
public class ServicePlanDto {

    private Long id;
    private int type;
    /**
     * BigDecimal keeps the price exact, without the binary rounding a double would bring to values
     * such as 0.10.
     */
    private BigDecimal value;
    /**
     * These three periodicity values are boxed Integers, so a plan that has none keeps null rather
     * than 0.
     */
    private Integer paymentPeriodicity;
    private Integer servicePeriodicity;
    private Integer servicePeriodicityQuantity;

    /**
     * Primitives, so a JSON answer without them leaves purchased false and status 0.
     */
    private boolean purchased;
    private int status;
    /**
     * Start date of the contract.
     */
    @JsonAdapter(DateAdapter.class)
    private Date date;
    /**
     * Last day the credits of a package plan can be used.
     */
    @JsonAdapter(DateAdapter.class)
    private Date dateLimit;
    /**
     * Boxed and null when the JSON omits it; unboxing a null credit into an int throws a
     * NullPointerException, so callers check it before doing arithmetic with it.
     */
    private Integer credit;
    /**
     * The weekly slots of the contract; Gson leaves this null, not empty, when the JSON has no
     * dates field.
     */
    private List<AppointmentRecurrentDayDto> dates;
    /**
     * The recurrent appointment that holds this contract, null when the JSON omits it.
     */
    private Long appointmentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Integer getPaymentPeriodicity() {
        return paymentPeriodicity;
    }

    public void setPaymentPeriodicity(Integer paymentPeriodicity) {
        this.paymentPeriodicity = paymentPeriodicity;
    }

    public Integer getServicePeriodicity() {
        return servicePeriodicity;
    }

    public void setServicePeriodicity(Integer servicePeriodicity) {
        this.servicePeriodicity = servicePeriodicity;
    }

    public Integer getServicePeriodicityQuantity() {
        return servicePeriodicityQuantity;
    }

    public void setServicePeriodicityQuantity(Integer servicePeriodicityQuantity) {
        this.servicePeriodicityQuantity = servicePeriodicityQuantity;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDateLimit() {
        return dateLimit;
    }

    public void setDateLimit(Date dateLimit) {
        this.dateLimit = dateLimit;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public List<AppointmentRecurrentDayDto> getDates() {
        return dates;
    }

    public void setDates(List<AppointmentRecurrentDayDto> dates) {
        this.dates = dates;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }
}
