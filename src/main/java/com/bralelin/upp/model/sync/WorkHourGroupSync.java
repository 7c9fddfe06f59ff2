package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateAdapter;

import java.util.Date;
import java.util.List;

/**
 * A work hour group in a sync result ("w"), with its hours. The default group is the weekly one;
 * the others are exceptions valid from startDateTime to endDateTime.
 */
public class WorkHourGroupSync {

    @SerializedName("i")
    private Long id;

    @SerializedName("n")
    private String name;

    /**
     * Both dates are calendar days, "yyyy-MM-dd", stored the same way.
     */
    @SerializedName("sd")
    @JsonAdapter(DateAdapter.class)
    private Date startDateTime;

    @SerializedName("ed")
    @JsonAdapter(DateAdapter.class)
    private Date endDateTime;

    @SerializedName("d")
    private boolean def;

    @SerializedName("v")
    private long version;

    /**
     * Null, not empty, when "h" is missing.
     */
    @SerializedName("h")
    private List<WorkHourSync> hours;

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

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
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

    public List<WorkHourSync> getHours() {
        return hours;
    }

    public void setHours(List<WorkHourSync> hours) {
        this.hours = hours;
    }
}
