package com.bralelin.upp.model.dto;

/**
 * Answer to a cancel or absent call: the id and version of the appointment the server stored.
 * For an occurrence of a recurrent series this is the new concrete appointment, not the series.
 */
public class AppointmentVirtualCancelDto {

    private Long id;
    private long version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
