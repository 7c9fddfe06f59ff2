package com.bralelin.upp.model.dto;

/**
 * Category of a service as shown on a profile. For a default category the name is a string
 * resource key, resolved through I18NUtils.
 */
public class ServiceCategoryDto {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
