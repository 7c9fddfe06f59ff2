package com.bralelin.upp.model.dto;

/**
 * A user found by a search. The plan ids and contractedAppointmentId are relative to the service
 * searched from: the single-session plans the user may be booked with, and the recurrent
 * appointment of a plan the user already holds. searchedText is filled only on the client, for
 * the "create new" entry.
 */
public class UserSearchDto {

    private Long id;
    private String fullName;
    private String address;
    private String profileUrl;
    private Long servicePlanExperimentalId;
    private Long servicePlanIndependentId;
    private Long contractedAppointmentId;
    private String searchedText;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Long getServicePlanExperimentalId() {
        return servicePlanExperimentalId;
    }

    public void setServicePlanExperimentalId(Long servicePlanExperimentalId) {
        this.servicePlanExperimentalId = servicePlanExperimentalId;
    }

    public Long getServicePlanIndependentId() {
        return servicePlanIndependentId;
    }

    public void setServicePlanIndependentId(Long servicePlanIndependentId) {
        this.servicePlanIndependentId = servicePlanIndependentId;
    }

    public Long getContractedAppointmentId() {
        return contractedAppointmentId;
    }

    public void setContractedAppointmentId(Long contractedAppointmentId) {
        this.contractedAppointmentId = contractedAppointmentId;
    }

    public String getSearchedText() {
        return searchedText;
    }

    public void setSearchedText(String searchedText) {
        this.searchedText = searchedText;
    }

    /**
     * The drop-down of the client search shows this text, and picking a row puts it in the field.
     */
    @Override
    public String toString() {
        return fullName;
    }
}
