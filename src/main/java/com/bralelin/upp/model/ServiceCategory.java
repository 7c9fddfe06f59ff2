package com.bralelin.upp.model;

import com.bralelin.upp.model.iface.Identifiable;

import java.text.Collator;

/**
 * A category a service belongs to. Default categories (def) are shared by everyone and are loaded
 * with an i18n key as name, which ServiceCategoryBo replaces by its text; the others are the
 * user's own. The spinner shows toString, and lists are sorted by that text.
 */
public class ServiceCategory implements Identifiable<Long>, Comparable<ServiceCategory> {

    private Long id;

    private String name;

    private boolean def;

    @Override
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

    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    /**
     * By name in the device's language, so accented names sort with their letter; a missing name
     * sorts first.
     */
    @Override
    public int compareTo(ServiceCategory another) {
        if (name == null) {
            return another.name == null ? 0 : -1;
        }
        return another.name == null ? 1 : Collator.getInstance().compare(name, another.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
