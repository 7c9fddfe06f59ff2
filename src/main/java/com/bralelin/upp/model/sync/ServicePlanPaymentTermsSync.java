/*
 * Maps one payment term of a service plan to compact JSON: the plan it belongs to, a count and an
 * amount.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ServicePlanPaymentTermsSync {

    /**
     * Key "i" is the owning plan's id here, whereas in ServicePlanSync "i" is the plan's own id.
     */
    @SerializedName("i")
    private Long servicePlanId;
    @SerializedName("t")
    private Integer times;
    @SerializedName("v")
    private BigDecimal value;

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
