package com.bralelin.upp.model.dto;

import android.text.TextUtils;

import java.util.Date;

import org.parceler.Parcel;

/**
 * One appointment as listed for its client or for a group slot, read from the local database.
 * A virtual appointment is an occurrence of a recurrent series that is not stored by itself; its
 * id is the series id and date is the occurrence's day. Parceler BEAN mode copies it through the
 * getter and setter pairs, so each field needs both.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AppointmentClientDto implements Cloneable {

    private Long id;
    private Date date;
    private Date startTime;
    private Date endTime;
    private boolean recurrent;
    private boolean virtual;
    /**
     * Recurrent rows keep their ISO weekday as text, e.g. "1" for Monday.
     */
    private String weekDay;
    private int status;
    private Long servicePlanId;
    /**
     * The moment from which the appointment can be confirmed. The misspelt name is the one the
     * callers use.
     */
    private Date confirmationAvaliable;
    private long version;

    /**
     * Primitive ids, so comparing them with == or with a Long compares values.
     */
    private long userId;
    private String userFirstName;
    private String userLastName;
    private String userProfileUrl;

    private long serviceId;
    private String serviceName;
    private Integer servicePeriodicity;
    /**
     * Minutes before the start from which a confirmation is accepted.
     */
    private Integer serviceConfirmationValue;
    private String latitude;
    private String longitude;

    private String professionalName;
    private String proProfileUrl;

    private Long sourceAppointmentId;
    private Integer sourceAppointmentStatus;

    public AppointmentClientDto() {
    }

    /**
     * Builds the entry from a slot of the professional's day view. A recurrent slot stands for
     * one occurrence of the series, so it is virtual and keeps the series id. Fields the day view
     * does not carry, such as the confirmation time and the plan periodicity, stay unset.
     */
    public AppointmentClientDto(AppointmentDto appointment) {

        this.id = appointment.getId();

        this.date = appointment.getDate();
        this.startTime = appointment.getStartTime();
        this.endTime = appointment.getEndTime();
        this.status = appointment.getStatus();

        this.recurrent = appointment.isRecurrent();
        this.virtual = appointment.isRecurrent();

        this.userId = appointment.getUserId();
        this.userFirstName = appointment.getUserFirstName();
        this.userLastName = appointment.getUserLastName();
        this.userProfileUrl = appointment.getUserProfileUrl();

        this.servicePlanId = appointment.getServicePlanId();

        this.serviceId = appointment.getServiceId();
        this.serviceName = appointment.getServiceName();

        this.sourceAppointmentId = appointment.getSourceAppointmentId();

        this.professionalName = appointment.getProName();
        this.proProfileUrl = appointment.getProProfileUrl();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Date getConfirmationAvaliable() {
        return confirmationAvaliable;
    }

    public void setConfirmationAvaliable(Date confirmationAvaliable) {
        this.confirmationAvaliable = confirmationAvaliable;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getServicePeriodicity() {
        return servicePeriodicity;
    }

    public void setServicePeriodicity(Integer servicePeriodicity) {
        this.servicePeriodicity = servicePeriodicity;
    }

    public Integer getServiceConfirmationValue() {
        return serviceConfirmationValue;
    }

    public void setServiceConfirmationValue(Integer serviceConfirmationValue) {
        this.serviceConfirmationValue = serviceConfirmationValue;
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

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public String getProProfileUrl() {
        return proProfileUrl;
    }

    public void setProProfileUrl(String proProfileUrl) {
        this.proProfileUrl = proProfileUrl;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public Integer getSourceAppointmentStatus() {
        return sourceAppointmentStatus;
    }

    public void setSourceAppointmentStatus(Integer sourceAppointmentStatus) {
        this.sourceAppointmentStatus = sourceAppointmentStatus;
    }

    /**
     * Same rule as AppointmentDto.getUserFullName: null when the first name is empty, otherwise
     * the first name followed by the last name when there is one.
     */
    public String getUserFullName() {
        String response = null;

        if (!TextUtils.isEmpty(this.userFirstName)) {
            response = this.userFirstName;

            if (!TextUtils.isEmpty(this.userLastName)) {
                response += " " + userLastName;
            }
        }
        return response;
    }

    /**
     * super.clone copies fields by reference, so the Dates stay shared with the original. The
     * fallback returns this same instance.
     */
    @Override
    public AppointmentClientDto clone() {
        try {
            return (AppointmentClientDto) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
