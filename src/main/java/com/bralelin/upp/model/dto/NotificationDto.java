package com.bralelin.upp.model.dto;

/**
 * The answer to one notification. type is the action (0 accept, 1 deny, 2 block) and
 * notificationType the kind of notification answered. appointmentId and credit are sent only by
 * the kinds that need them and stay null otherwise.
 */
public class NotificationDto {

    private String id;
    private int type;
    private int notificationType;
    private Long appointmentId;
    private Integer credit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }
}
