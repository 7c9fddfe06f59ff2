/*
 * Holds one notification as a mutable bean whose String identity is exposed through Identifiable.
 * Two convenience constructors fill a message-style or a service-style subset of fields and mark
 * the notification unhandled. Every other field starts as null, 0 or false and is set through
 * setters, each of which simply stores its argument. The class adds no validation, so it accepts
 * any combination of fields.
 */
package com.bralelin.upp.model;

import com.bralelin.upp.model.iface.Identifiable;

import java.util.Date;
import java.util.List;

/**
 * Implementing Cloneable lets Object.clone copy an instance instead of throwing
 * CloneNotSupportedException. That copy is shallow, so the days list and Date objects would be
 * shared with the original.
 */
public class Notification implements Identifiable<String>, Cloneable {

    /**
     * Four distinct int codes, 0 through 3. Nothing in this class reads them or ties them to a
     * particular field.
     */
    public static final int ACCEPTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED = 2;
    public static final int CANCELED = 3;

    /**
     * getId returns this to satisfy Identifiable<String>.
     */
    private String id;

    /**
     * The IDs are boxed Longs, so a notification without a receiver, related user or appointment
     * keeps null there.
     */
    private Long userReceiverId;

    private Long userRelatedId;

    private Long appointmentId;

    private String userRelatedName;

    private String profileUrl;

    private String message;

    /**
     * notificationType is a primitive int, so a notification built with the no-arg constructor has
     * type 0.
     */
    private int notificationType;

    private String serviceName;

    private Long serviceId;

    /**
     * Boxed Integers tell an absent value (null) apart from 0, unlike the primitive int
     * notificationType.
     */
    private Integer qtdPlanContracted;

    private Integer oldPlanContracted;

    private Integer qtdOldPlanContracted;

    private Integer planContracted;

    /**
     * Stored and returned by reference: setDays keeps the caller's list and getDays hands out that
     * same list, so changes are visible on both sides.
     */
    private List<NotificationDay> days;

    private Integer valueRelated;

    /**
     * Date fields are held by reference like days, so a caller that mutates a returned Date
     * changes this notification too.
     */
    private Date dateTime;

    private Date dateInitial;

    private Date oldDateInitial;

    private Date dateTimeRelated;

    private Date dateTimeReschedule;

    /**
     * The three booleans default to false; only the two argument constructors set one of them,
     * handled, explicitly.
     */
    private boolean viewed;

    private boolean newInitialDate;

    /**
     * operation is a boxed Integer and so may be null, unlike notificationType.
     */
    private Integer operation;

    private boolean handled;

    //region Constructors
    public Notification() {}

    /**
     * id is assigned directly, while the other arguments go through setters that store them
     * unchanged; the service fields and dateTime stay null.
     */
    public Notification(String id, int notificationType, Long userReceiverId, Long userRelatedId, String userRelatedName, String message) {
        this.id = id;
        setNotificationType(notificationType);
        setUserReceiverId(userReceiverId);
        setUserRelatedId(userRelatedId);
        setUserRelatedName(userRelatedName);
        setMessage(message);
        // handled is already false by default, so this call only makes the initial state explicit.
        setHandled(false);
    }

    /**
     * Service-style variant: fills serviceName, serviceId and dateTime instead of message, which
     * stays null.
     */
    public Notification(String id, int notificationType, Long userReceiverId, Long userRelatedId, String userRelatedName, String serviceName, Long serviceId, Date dateTime) {
        this.id = id;
        setNotificationType(notificationType);
        setUserReceiverId(userReceiverId);
        setUserRelatedId(userRelatedId);
        setUserRelatedName(userRelatedName);
        setServiceName(serviceName);
        setServiceId(serviceId);
        setDateTime(dateTime);
        setHandled(false);
    }
    //endregion

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public Long getUserReceiverId() {
        return userReceiverId;
    }

    public void setUserReceiverId(Long userReceiverId) {
        this.userReceiverId = userReceiverId;
    }

    public Long getUserRelatedId() {
        return userRelatedId;
    }

    public void setUserRelatedId(Long userRelatedId) {
        this.userRelatedId = userRelatedId;
    }

    public String getUserRelatedName() {
        return userRelatedName;
    }

    public void setUserRelatedName(String userRelatedName) {
        this.userRelatedName = userRelatedName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Date getDateTimeRelated() {
        return dateTimeRelated;
    }

    public void setDateTimeRelated(Date dateTimeRelated) {
        this.dateTimeRelated = dateTimeRelated;
    }

    public Date getDateTimeReschedule() {
        return dateTimeReschedule;
    }

    public void setDateTimeReschedule(Date dateTimeReschedule) {
        this.dateTimeReschedule = dateTimeReschedule;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Integer getValueRelated() {
        return valueRelated;
    }

    public void setValueRelated(Integer valueRelated) {
        this.valueRelated = valueRelated;
    }

    public List<NotificationDay> getDays() {
        return days;
    }

    public void setDays(List<NotificationDay> days) {
        this.days = days;
    }

    public Integer getPlanContracted() {
        return planContracted;
    }

    public void setPlanContracted(Integer planContracted) {
        this.planContracted = planContracted;
    }

    public Integer getQtdPlanContracted() {
        return qtdPlanContracted;
    }

    public void setQtdPlanContracted(Integer qtdPlanContracted) {
        this.qtdPlanContracted = qtdPlanContracted;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Integer getOldPlanContracted() {
        return oldPlanContracted;
    }

    public void setOldPlanContracted(Integer oldPlanContracted) {
        this.oldPlanContracted = oldPlanContracted;
    }

    public Integer getQtdOldPlanContracted() {
        return qtdOldPlanContracted;
    }

    public void setQtdOldPlanContracted(Integer qtdOldPlanContracted) {
        this.qtdOldPlanContracted = qtdOldPlanContracted;
    }

    public Date getDateInitial() {
        return dateInitial;
    }

    public void setDateInitial(Date dateInitial) {
        this.dateInitial = dateInitial;
    }

    public Date getOldDateInitial() {
        return oldDateInitial;
    }

    public void setOldDateInitial(Date oldDateInitial) {
        this.oldDateInitial = oldDateInitial;
    }

    public boolean isNewInitialDate() {
        return newInitialDate;
    }

    public void setNewInitialDate(boolean newInitialDate) {
        this.newInitialDate = newInitialDate;
    }

    /**
     * Overrides the Identifiable<String> accessor; setId below is not part of that contract.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
