/*
 * Carries one service's profile between layers as a plain bean: scalar settings, an address with
 * coordinates, visibility flags, and nested plan, category and payment-form objects. Every getter
 * returns the stored reference and every setter assigns it, so lists set here are shared with the
 * caller rather than copied. The four scheduling numbers each have an int setter and an Integer
 * setter. Because those fields are primitives, an unset value reads as 0, while the Integer status
 * fields read as null.
 */
package com.bralelin.upp.model.dto;

import java.util.List;

public class ServiceProfileDto {

    private Long id;
    private String name;
    /**
     * The four int fields start at 0 and can never hold null, unlike the Integer fields further
     * down, so a reader cannot tell a deliberate 0 from a value never set.
     */
    private int maxNumPeople;
    private int serviceTime;
    private int duration;
    private int startTimeType;
    private List<ServicePlanDto> servicePlans;
    private ServiceCategoryDto serviceCategory;
    /**
     * Kept alongside permissionStatus below; both are independent nullable Integers with their own
     * accessors, and nothing here keeps them in step.
     */
    private Integer servicePermissionStatus;
    private List<SimpleItemDto> paymentForms;
    /**
     * Booleans default to false, so an object built without calling these setters reports
     * non-private, non-experimental and non-public.
     */
    private boolean privateValue;
    private String address;
    private boolean experimental;
    private boolean experimentalAvailable;
    private String addressComp;
    private String addressDesc;
    /**
     * Coordinates are stored as text, so no numeric range or format is checked here.
     */
    private String latitude;
    private String longitude;
    private boolean publicSchedule;

    private Integer permissionStatus;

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

    public int getMaxNumPeople() {
        return maxNumPeople;
    }

    public void setMaxNumPeople(int maxNumPeople) {
        this.maxNumPeople = maxNumPeople;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(int startTimeType) {
        this.startTimeType = startTimeType;
    }

    /**
     * Overload of the int setter for boxed values; the assignment unboxes, so passing null throws
     * NullPointerException instead of storing a null. A call with an int argument picks the int
     * overload, and one with an Integer picks this one.
     */
    public void setMaxNumPeople(Integer maxNumPeople) {
        this.maxNumPeople = maxNumPeople;
    }

    /**
     * Same unboxing rule as the Integer overload above: null input throws rather than clearing the
     * field.
     */
    public void setServiceTime(Integer serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setStartTimeType(Integer startTimeType) {
        this.startTimeType = startTimeType;
    }

    public List<ServicePlanDto> getServicePlans() {
        return servicePlans;
    }

    public void setServicePlans(List<ServicePlanDto> servicePlans) {
        this.servicePlans = servicePlans;
    }

    public ServiceCategoryDto getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(ServiceCategoryDto serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public Integer getServicePermissionStatus() {
        return servicePermissionStatus;
    }

    public void setServicePermissionStatus(Integer servicePermissionStatus) {
        this.servicePermissionStatus = servicePermissionStatus;
    }

    public List<SimpleItemDto> getPaymentForms() {
        return paymentForms;
    }

    public void setPaymentForms(List<SimpleItemDto> paymentForms) {
        this.paymentForms = paymentForms;
    }

    public boolean isPrivateValue() {
        return privateValue;
    }

    public void setPrivateValue(boolean privateValue) {
        this.privateValue = privateValue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isExperimental() {
        return experimental;
    }

    public void setExperimental(boolean experimental) {
        this.experimental = experimental;
    }

    public boolean isExperimentalAvailable() {
        return experimentalAvailable;
    }

    public void setExperimentalAvailable(boolean experimentalAvailable) {
        this.experimentalAvailable = experimentalAvailable;
    }

    public String getAddressComp() {
        return addressComp;
    }

    public void setAddressComp(String addressComp) {
        this.addressComp = addressComp;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(Integer permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public boolean isPublicSchedule() {
        return publicSchedule;
    }

    public void setPublicSchedule(boolean publicSchedule) {
        this.publicSchedule = publicSchedule;
    }
}
