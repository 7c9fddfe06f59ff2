package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

/**
 * A service category in a sync result ("sc"). Default categories (def) carry an i18n key as name;
 * a category with a parent is a subcategory of it.
 */
public class ServiceCategorySync {

    @SerializedName("i")
    private Long id;

    @SerializedName("n")
    private String name;

    @SerializedName("p")
    private Long parentId;

    @SerializedName("d")
    private boolean def;

    @SerializedName("v")
    private long version;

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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
