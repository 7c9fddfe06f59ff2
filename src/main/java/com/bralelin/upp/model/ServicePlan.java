package com.bralelin.upp.model;

import java.math.BigDecimal;
import java.util.UUID;

import org.parceler.Parcel;

/**
 * A way to buy a service: a price per payment period for a number of sessions per service period,
 * or a package. Gson sends it under the field names inside Service.servicePlans. Parceler copies
 * it through its getter and setter pairs (ServicePlan$$Parcelable), so every property needs both,
 * and the public no-argument constructor must stay.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ServicePlan implements Comparable<ServicePlan> {

    private Long id;

    private Long serviceId;

    /**
     * A ServicePaymentPeriodicity value.
     */
    private Integer paymentPeriodicity;

    /**
     * A ServicePeriodicity value; servicePeriodicityQuantity sessions are given in each period.
     */
    private Integer servicePeriodicity;

    private Integer servicePeriodicityQuantity;

    private BigDecimal value;

    /**
     * A ServicePlanType value: 0 for the plans the user edits, 1 independent, 3 experimental.
     */
    private Integer type;

    /**
     * Days within which the credits of a package plan must be used.
     */
    private Integer daysLimit;

    /**
     * Tells plans apart while they are edited, before the server gives them an id: PlanDialog
     * edits a copy taken through Parcels, and ServicePlanAdapter.addData finds the plan it
     * replaces with equals. The copy keeps this key, so it equals its original. transient keeps it
     * out of the JSON.
     */
    private transient String localKey = UUID.randomUUID().toString();

    public ServicePlan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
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

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDaysLimit() {
        return daysLimit;
    }

    public void setDaysLimit(Integer daysLimit) {
        this.daysLimit = daysLimit;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    /**
     * Two plans are equal when one is a copy of the other, see localKey.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServicePlan that = (ServicePlan) o;
        return localKey != null ? localKey.equals(that.localKey) : that.localKey == null;
    }

    @Override
    public int hashCode() {
        return localKey != null ? localKey.hashCode() : 0;
    }

    /**
     * Same order as the plan list query: payment periodicity, service periodicity, then quantity.
     * A missing value sorts first.
     */
    @Override
    public int compareTo(ServicePlan another) {
        int result = compare(paymentPeriodicity, another.paymentPeriodicity);
        if (result == 0) {
            result = compare(servicePeriodicity, another.servicePeriodicity);
        }
        if (result == 0) {
            result = compare(servicePeriodicityQuantity, another.servicePeriodicityQuantity);
        }
        return result;
    }

    private static int compare(Integer a, Integer b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
