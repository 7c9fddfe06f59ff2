/*
 * Groups ServicePermissionUsersDto entries by state into pending, blocked and granted lists. The
 * getters hand out the stored list references, so changes a caller makes show up in this object.
 */
package com.bralelin.upp.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ServicePermissionDto {

    private List<ServicePermissionUsersDto> pending;
    private List<ServicePermissionUsersDto> blocked;
    private List<ServicePermissionUsersDto> granted;

    /**
     * The constructor starts every list empty, so callers can add to or iterate them without null
     * checks, though a setter can still replace a list with null.
     */
    public ServicePermissionDto(){
        pending = new ArrayList<>();
        blocked = new ArrayList<>();
        granted = new ArrayList<>();
    }

    public List<ServicePermissionUsersDto> getPending() {
        return pending;
    }

    public void setPending(List<ServicePermissionUsersDto> pending) {
        this.pending = pending;
    }

    public List<ServicePermissionUsersDto> getBlocked() {
        return blocked;
    }

    public void setBlocked(List<ServicePermissionUsersDto> blocked) {
        this.blocked = blocked;
    }

    public List<ServicePermissionUsersDto> getGranted() {
        return granted;
    }

    public void setGranted(List<ServicePermissionUsersDto> granted) {
        this.granted = granted;
    }
}
