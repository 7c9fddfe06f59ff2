package com.bralelin.upp.model.dto;

import com.google.gson.annotations.JsonAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

/**
 * One weekly slot of a recurrent appointment. weekday is ISO, 1 = Monday to 7 = Sunday.
 */
public class AppointmentRecurrentDayDto implements Comparable<AppointmentRecurrentDayDto> {

    private Long id;
    private Integer weekday;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getWeekday() {
        return weekday;
    }

    public void setWeekday(Integer weekday) {
        this.weekday = weekday;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Orders by weekday, then by start time, so Monday 08:00 comes before Monday 14:00 and both
     * come before Tuesday. weekday and startTime must be set.
     */
    @Override
    public int compareTo(AppointmentRecurrentDayDto another) {
        int result = weekday.compareTo(another.weekday);
        return result != 0 ? result : startTime.compareTo(another.startTime);
    }
}
