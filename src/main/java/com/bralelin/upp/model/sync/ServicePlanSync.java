/*
 * Maps one service plan to and from compact JSON through Gson: its id, the service it belongs to,
 * periodicity settings, a type, a price, a daysLimit, an enabled flag and a list of payment terms.
 * The service can arrive as a bare id under "s", as a nested ServiceSync under "se", or both, and
 * nothing here keeps the two consistent. Accessors only store and return values.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ServicePlanSync {
    @SerializedName("i")
    private Long id;
    @SerializedName("s")
    private Long serviceId;
    @SerializedName("se")
    private ServiceSync service;
    /**
     * Periodicity fields are boxed and stay null when absent, whereas type below is a primitive
     * and reads 0.
     */
    @SerializedName("p")
    private Integer paymentPeriodicity;
    @SerializedName("sp")
    private Integer servicePeriodicity;
    @SerializedName("sq")
    private Integer servicePeriodicityQuantity;
    @SerializedName("t")
    private int type;
    /**
     * BigDecimal lets Gson read the JSON number without passing through double, so the price keeps
     * its decimal digits exactly.
     */
    @SerializedName("v")
    private BigDecimal value;
    /**
     * Each ServicePlanPaymentTermsSync in this list also carries a servicePlanId under its own "i"
     * key; no check here ties it to this plan's id.
     */
    @SerializedName("pt")
    private List<ServicePlanPaymentTermsSync> paymentTerms;
    @SerializedName("dl")
    private Integer daysLimit;
    @SerializedName("e")
    private boolean enabled;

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

    public ServiceSync getService() {
        return service;
    }

    public void setService(ServiceSync service) {
        this.service = service;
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

    public List<ServicePlanPaymentTermsSync> getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(List<ServicePlanPaymentTermsSync> paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public Integer getDaysLimit() {
        return daysLimit;
    }

    public void setDaysLimit(Integer daysLimit) {
        this.daysLimit = daysLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
