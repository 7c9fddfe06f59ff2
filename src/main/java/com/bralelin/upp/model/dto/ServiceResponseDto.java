/*
 * Groups the data sent back after a service change: the record's id and version, a list of
 * Response.FieldIds entries, appointment-plan cancellations and plan sync objects. All fields are
 * nullable references, stored and returned as given with no copying or checks.
 */
package com.bralelin.upp.model.dto;

import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.sync.ServicePlanSync;

import java.util.List;

public class ServiceResponseDto {

    private Long id;
    /**
     * Boxed Long, so an absent version stays null rather than 0.
     */
    private Long version;
    private List<Response.FieldIds> ids;
    private List<AppointmentPlanCancelDto> canceled;
    private List<ServicePlanSync> plans;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public List<Response.FieldIds> getIds() {
        return ids;
    }

    public void setIds(List<Response.FieldIds> ids) {
        this.ids = ids;
    }

    public List<AppointmentPlanCancelDto> getCanceled() {
        return canceled;
    }

    public void setCanceled(List<AppointmentPlanCancelDto> canceled) {
        this.canceled = canceled;
    }

    public List<ServicePlanSync> getPlans() {
        return plans;
    }

    public void setPlans(List<ServicePlanSync> plans) {
        this.plans = plans;
    }
}
