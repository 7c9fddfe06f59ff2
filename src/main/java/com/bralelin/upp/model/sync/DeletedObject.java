package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * An object deleted on the server since the last sync ("d"). entity is the simple class name,
 * one of "WorkHourGroup", "Service", "ServiceCategory", "Address" and "Appointment", matched
 * exactly; it must not be null.
 */
public class DeletedObject {

    @SerializedName("e")
    private String entity;

    @SerializedName("i")
    private Long entityId;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
