/*
 * Gson-mapped notification state: an id, viewed and handled flags, and integer operation and
 * status codes. Each field travels under a one-letter key through @SerializedName, so those keys,
 * not the field names, must match the other side.
 */
package com.bralelin.upp.model.dto;

import com.google.gson.annotations.SerializedName;

public class AppointmentNotificationResponseDto {

    @SerializedName("n")
    private String notificationId;
    /**
     * viewed and handled are primitives, so missing keys leave them false, while operation and
     * status are Integer and stay null when absent.
     */
    @SerializedName("w")
    private boolean viewed;
    @SerializedName("h")
    private boolean handled;
    @SerializedName("o")
    private Integer operation;
    @SerializedName("s")
    private Integer status;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
