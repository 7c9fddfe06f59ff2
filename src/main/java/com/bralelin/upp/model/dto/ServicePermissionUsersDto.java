package com.bralelin.upp.model.dto;

/**
 * A user in one of a service's permission lists. id is the user's id, which the grant, block and
 * deny calls put in the URL. type 1 marks an administrator, shown with a green button.
 */
public class ServicePermissionUsersDto {

    private Long id;
    private String name;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
