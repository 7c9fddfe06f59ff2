package com.bralelin.upp.model.dto;

import com.bralelin.upp.model.ServicePlan;

import java.util.List;

import org.parceler.Parcel;

/**
 * One of the professional's services with its listed plans. The independent (single session)
 * and experimental (free trial) plans are not in plans; only their ids are kept. Parceler BEAN
 * mode copies it through the getter and setter pairs.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ServiceDto {

    private Long id;
    private String name;
    private Integer maxNumPeople;
    /**
     * Minutes of one session.
     */
    private Integer serviceTime;
    private List<ServicePlan> plans;
    private Long servicePlanIndependentId;
    private Long servicePlanExperimentalId;

    public ServiceDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMaxNumPeople() {
        return maxNumPeople;
    }

    public void setMaxNumPeople(Integer maxNumPeople) {
        this.maxNumPeople = maxNumPeople;
    }

    public Integer getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Integer serviceTime) {
        this.serviceTime = serviceTime;
    }

    public List<ServicePlan> getPlans() {
        return plans;
    }

    public void setPlans(List<ServicePlan> plans) {
        this.plans = plans;
    }

    public Long getServicePlanIndependentId() {
        return servicePlanIndependentId;
    }

    public void setServicePlanIndependentId(Long servicePlanIndependentId) {
        this.servicePlanIndependentId = servicePlanIndependentId;
    }

    public Long getServicePlanExperimentalId() {
        return servicePlanExperimentalId;
    }

    public void setServicePlanExperimentalId(Long servicePlanExperimentalId) {
        this.servicePlanExperimentalId = servicePlanExperimentalId;
    }

    /**
     * Service spinners and lists show this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
