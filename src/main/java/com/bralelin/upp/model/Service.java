/*
 * Holds a service offering as a mutable bean covering identity, name, category, plans, address,
 * capacity, timing, confirmation and scheduling-window settings, price and payment forms. Gson
 * maps it to and from JSON, binding the JSON key public to the isPublic field and passing two Date
 * settings through TimeNoSecAdapter. Every accessor only reads or stores a field, with no
 * validation. Lists and Dates are kept by reference.
 */
package com.bralelin.upp.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.TimeNoSecAdapter;
import com.bralelin.upp.model.dto.IdDto;
import com.bralelin.upp.model.dto.ItemDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Service {

    private Long id;

    private String name;

    /**
     * Lists are stored and returned as given, with no copy, so callers share them with this
     * object.
     */
    private List<ServicePlan> servicePlans;

    private ItemDto<Long> serviceCategory;

    /**
     * defaultAddress and address are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    private boolean defaultAddress;

    private Address address;

    /**
     * This is the only field with a non-zero initial value, so an instance from any constructor
     * starts at 1. Gson calls the no-arg constructor when one is present, so it keeps 1 if the
     * JSON omits the field.
     */
    private int maxNumPeople = 1;

    /**
     * serviceTime, duration and startTimeType are primitive ints and default to 0 when unset.
     */
    private int serviceTime;

    private boolean privateValue;

    private boolean confirmScheduling;

    private int duration;

    private int startTimeType;

    /**
     * public is a Java keyword, so the field is named isPublic and SerializedName maps it to the
     * JSON key public.
     */
    @SerializedName("public")
    private boolean isPublic;

    private boolean experimental;

    /**
     * The Integer fields are boxed so an absent setting stays null instead of reading as 0.
     */
    private Integer allowedLateTime;

    private boolean confirmationRequest;

    private Integer confirmationValue;

    /**
     * confirmationTime and confirmationTimeType are independent boxed values, and this class never
     * combines them.
     */
    private Integer confirmationTime;

    private Integer confirmationTimeType;

    private boolean allowSchedulingDays;

    private Integer allowSchedulingDaysBefore;

    private boolean allowSchedulingLastDay;

    /**
     * Gson reads and writes both of these Date settings through TimeNoSecAdapter; the other fields
     * use Gson's default handling.
     */
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date allowSchedulingLastDayTime;

    private boolean allowSchedulingSameDay;

    private Integer allowSchedulingSameDayType;

    @JsonAdapter(TimeNoSecAdapter.class)
    private Date allowSchedulingSameDayTime;

    private String phones;

    /**
     * BigDecimal keeps the price exact, without the rounding a double would introduce.
     */
    private BigDecimal value;

    private boolean independent;

    /**
     * paymentForms holds IdDto entries and, like the other lists, may be null until set.
     */
    private List<IdDto> paymentForms;

    /**
     * version is a primitive long, while userId is boxed and may be null.
     */
    private long version;

    private Long userId;

    /**
     * Leaves every field at its default, apart from maxNumPeople, which starts at 1.
     */
    public Service() {
    }

    /**
     * Sets only the id; every other field keeps its default, including maxNumPeople at 1.
     */
    public Service(Long id) {
        this.id = id;
    }

    /**
     * Sets only id and name; the other fields keep their defaults.
     */
    public Service(Long id, String name) {
        this.id = id;
        this.name = name;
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

    public List<ServicePlan> getServicePlans() {
        return servicePlans;
    }

    public void setServicePlans(List<ServicePlan> servicePlans) {
        this.servicePlans = servicePlans;
    }

    public ItemDto<Long> getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(ItemDto<Long> serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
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

    public boolean isPrivateValue() {
        return privateValue;
    }

    public void setPrivateValue(boolean privateValue) {
        this.privateValue = privateValue;
    }

    public boolean isConfirmScheduling() {
        return confirmScheduling;
    }

    public void setConfirmScheduling(boolean confirmScheduling) {
        this.confirmScheduling = confirmScheduling;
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
     * The getter for the isPublic field is isPublic(), following bean naming for a boolean
     * property named public.
     */
    public boolean isPublic() {
        return isPublic;
    }

    /**
     * setPublic and setIsPublic, further down, both write the same isPublic field and are
     * interchangeable.
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isExperimental() {
        return experimental;
    }

    public void setExperimental(boolean experimental) {
        this.experimental = experimental;
    }

    public Integer getAllowedLateTime() {
        return allowedLateTime;
    }

    public void setAllowedLateTime(Integer allowedLateTime) {
        this.allowedLateTime = allowedLateTime;
    }

    /**
     * A second setter for isPublic, with the same effect as setPublic.
     */
    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isConfirmationRequest() {
        return confirmationRequest;
    }

    public void setConfirmationRequest(boolean confirmationRequest) {
        this.confirmationRequest = confirmationRequest;
    }

    public Integer getConfirmationTime() {
        return confirmationTime;
    }

    public void setConfirmationTime(Integer confirmationTime) {
        this.confirmationTime = confirmationTime;
    }

    public Integer getConfirmationTimeType() {
        return confirmationTimeType;
    }

    public void setConfirmationTimeType(Integer confirmationTimeType) {
        this.confirmationTimeType = confirmationTimeType;
    }

    public boolean isAllowSchedulingDays() {
        return allowSchedulingDays;
    }

    public void setAllowSchedulingDays(boolean allowSchedulingDays) {
        this.allowSchedulingDays = allowSchedulingDays;
    }

    public Integer getAllowSchedulingDaysBefore() {
        return allowSchedulingDaysBefore;
    }

    public void setAllowSchedulingDaysBefore(Integer allowSchedulingDaysBefore) {
        this.allowSchedulingDaysBefore = allowSchedulingDaysBefore;
    }

    public boolean isAllowSchedulingLastDay() {
        return allowSchedulingLastDay;
    }

    public void setAllowSchedulingLastDay(boolean allowSchedulingLastDay) {
        this.allowSchedulingLastDay = allowSchedulingLastDay;
    }

    public Date getAllowSchedulingLastDayTime() {
        return allowSchedulingLastDayTime;
    }

    public void setAllowSchedulingLastDayTime(Date allowSchedulingLastDayTime) {
        this.allowSchedulingLastDayTime = allowSchedulingLastDayTime;
    }

    public boolean isAllowSchedulingSameDay() {
        return allowSchedulingSameDay;
    }

    public void setAllowSchedulingSameDay(boolean allowSchedulingSameDay) {
        this.allowSchedulingSameDay = allowSchedulingSameDay;
    }

    public Integer getAllowSchedulingSameDayType() {
        return allowSchedulingSameDayType;
    }

    public void setAllowSchedulingSameDayType(Integer allowSchedulingSameDayType) {
        this.allowSchedulingSameDayType = allowSchedulingSameDayType;
    }

    public Date getAllowSchedulingSameDayTime() {
        return allowSchedulingSameDayTime;
    }

    public void setAllowSchedulingSameDayTime(Date allowSchedulingSameDayTime) {
        this.allowSchedulingSameDayTime = allowSchedulingSameDayTime;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public boolean isIndependent() {
        return independent;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * setValue stores the BigDecimal as given and accepts null.
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<IdDto> getPaymentForms() {
        return paymentForms;
    }

    public void setPaymentForms(List<IdDto> paymentForms) {
        this.paymentForms = paymentForms;
    }

    public Integer getConfirmationValue() {
        return confirmationValue;
    }

    public void setConfirmationValue(Integer confirmationValue) {
        this.confirmationValue = confirmationValue;
    }
}
