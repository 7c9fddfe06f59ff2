/*
 * Credit entry for one professional's service: the professional's name and profile URL, the
 * service id and name, a credit amount, and the plan and credit ids. Gson maps it from short keys,
 * and @Parcel BEAN lets Parceler pass it between Android components through its getters and
 * setters.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class CreditAvailableDto {

    @SerializedName("f")
    private String professionalFullName;

    @SerializedName("p")
    private String professionalProfileUrl;

    @SerializedName("s")
    private Long serviceId;

    //SERVICE NAME
    @SerializedName("n")
    private String serviceName;

    /**
     * credit is a Long amount, separate from creditId under "ci", and either one stays null when
     * its key is absent.
     */
    @SerializedName("c")
    private Long credit;

    /**
     * The two-letter keys spi and ci sit beside the one-letter ones, and every serialized name
     * must stay unique within the class because Gson rejects duplicates.
     */
    @SerializedName("spi")
    private Long servicePlanId;

    @SerializedName("ci")
    private Long creditId;

    public String getProfessionalFullName() {
        return professionalFullName;
    }

    public void setProfessionalFullName(String professionalFullName) {
        this.professionalFullName = professionalFullName;
    }

    public String getProfessionalProfileUrl() {
        return professionalProfileUrl;
    }

    public void setProfessionalProfileUrl(String professionalProfileUrl) {
        this.professionalProfileUrl = professionalProfileUrl;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Long getCredit() {
        return credit;
    }

    public void setCredit(Long credit) {
        this.credit = credit;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Long getCreditId() {
        return creditId;
    }

    public void setCreditId(Long creditId) {
        this.creditId = creditId;
    }
}
