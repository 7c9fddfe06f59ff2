package com.bralelin.upp.model;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.DateAdapter;

import java.util.Date;
import java.util.List;

/**
 * A named set of work hours. The default group (def) holds the weekly hours; every other group is
 * an exception that applies from startDateTime to endDateTime. Body of POST and PUT
 * /workHourGroup, under the field names.
 */
public class WorkHourGroup {

    private Long id;

    private String name;

    /**
     * Calendar days. They travel as "yyyy-MM-dd", the way they are stored.
     */
    @JsonAdapter(DateAdapter.class)
    private Date startDateTime;

    @JsonAdapter(DateAdapter.class)
    private Date endDateTime;

    private boolean def;

    private Long version;

    private List<WorkHour> hours;

    public WorkHourGroup() {
    }

    public WorkHourGroup(boolean def) {
        this.def = def;
    }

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

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public List<WorkHour> getHours() {
        return hours;
    }

    public void setHours(List<WorkHour> hours) {
        this.hours = hours;
    }
}
