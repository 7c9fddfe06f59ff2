/*
 * Maps one appointment to and from compact JSON through Gson: each field's @SerializedName gives
 * its one- or two-letter key, and each Date field is converted by the adapter named in its
 * @JsonAdapter. The plan can arrive as a bare id under "si", as a nested ServicePlanSync under
 * "sp", or both, and the user arrives as a nested ProfileSync. Notifications and recurrent days
 * are nested lists of their own sync types. Accessors only store and return values.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.DateTimeNoSecAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;
import java.util.List;

public class AppointmentSync {
    /**
     * Keys must stay unique within this class, since Gson rejects a class that declares two fields
     * with the same serialized name; the same short key may mean a different field in another sync
     * class.
     */
    @SerializedName("i")
    private Long id;
    @SerializedName("u")
    private ProfileSync user;
    @SerializedName("si")
    private Long servicePlanId;
    @SerializedName("sp")
    private ServicePlanSync servicePlan;
    @SerializedName("sa")
    private Long sourceAppointmentId;
    @SerializedName("ra")
    private Long rescheduleAppointmentId;
    @SerializedName("ca")
    @JsonAdapter(DateTimeNoSecAdapter.class)
    private Date confirmationAvailable;
    @SerializedName("d")
    @JsonAdapter(DateAdapter.class)
    private Date date;
    /**
     * startTime and endTime share one adapter, while date and confirmationAvailable each use a
     * different one, so changing an adapter changes the JSON only for the fields that name it.
     */
    @SerializedName("s")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;
    @SerializedName("e")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;
    /**
     * Primitive status and recurrent read 0 and false when the key is missing from the JSON, since
     * Gson leaves absent fields at their default.
     */
    @SerializedName("st")
    private int status;
    @SerializedName("r")
    private boolean recurrent;
    @SerializedName("n")
    private List<AppointmentNotificationSync> notifications;
    @SerializedName("re")
    private List<AppointmentRecurrentDaySync> recurrents;
    /**
     * Kept as a primitive long, unlike the boxed ids, so a missing "v" reads as 0 rather than
     * null.
     */
    @SerializedName("v")
    private long version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ProfileSync getUser() {
        return user;
    }

    public void setUser(ProfileSync user) {
        this.user = user;
    }

    public Long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public ServicePlanSync getServicePlan() {
        return servicePlan;
    }

    public void setServicePlan(ServicePlanSync servicePlan) {
        this.servicePlan = servicePlan;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public Long getRescheduleAppointmentId() {
        return rescheduleAppointmentId;
    }

    public void setRescheduleAppointmentId(Long rescheduleAppointmentId) {
        this.rescheduleAppointmentId = rescheduleAppointmentId;
    }

    public Date getConfirmationAvailable() {
        return confirmationAvailable;
    }

    public void setConfirmationAvailable(Date confirmationAvailable) {
        this.confirmationAvailable = confirmationAvailable;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public List<AppointmentNotificationSync> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<AppointmentNotificationSync> notifications) {
        this.notifications = notifications;
    }

    public List<AppointmentRecurrentDaySync> getRecurrents() {
        return recurrents;
    }

    public void setRecurrents(List<AppointmentRecurrentDaySync> recurrents) {
        this.recurrents = recurrents;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
