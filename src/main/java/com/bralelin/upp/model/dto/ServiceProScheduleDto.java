package com.bralelin.upp.model.dto;

import java.math.BigDecimal;

/**
 * The service a schedule result is about, as seen by the caller. The two plan ids are the plans
 * this caller may book a single session with: the paid independent plan and the free
 * experimental one, each null when not available to the caller.
 */
public class ServiceProScheduleDto {

    private Long id;
    private String name;
    private BigDecimal value;
    /**
     * Name and picture of the professional who offers the service.
     */
    private String userName;
    private String userProfileUrl;
    private Long servicePlanIndependentId;
    private Long servicePlanExperimentalId;
    private Boolean servicePrivateValue;
    private Integer maxNumPeople;
    /**
     * Minutes of one session, never 0.
     */
    private Integer serviceTime;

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

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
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

    public Boolean getServicePrivateValue() {
        return servicePrivateValue;
    }

    public void setServicePrivateValue(Boolean servicePrivateValue) {
        this.servicePrivateValue = servicePrivateValue;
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
}
