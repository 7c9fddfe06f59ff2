package com.bralelin.upp.model;

/**
 * A service offered during one work hour. allPlans true means every plan of the service may be
 * booked in it.
 */
public class WorkHourService {

    private Long serviceId;

    private boolean allPlans;

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isAllPlans() {
        return allPlans;
    }

    public void setAllPlans(boolean allPlans) {
        this.allPlans = allPlans;
    }
}
