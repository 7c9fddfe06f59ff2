/*
 * Pairs a list of service profiles with a list of service categories in one bean; both lists are
 * stored and returned by reference and may be null.
 */
package com.bralelin.upp.model.dto;

import java.util.List;

public class ServicesProfileDto {

    private List<ServiceProfileDto> service;
    private List<ServiceCategoryDto> categories;

    public List<ServiceProfileDto> getService() {
        return service;
    }

    public void setService(List<ServiceProfileDto> service) {
        this.service = service;
    }

    public List<ServiceCategoryDto> getCategories() {
        return categories;
    }

    public void setCategories(List<ServiceCategoryDto> categories) {
        this.categories = categories;
    }
}
