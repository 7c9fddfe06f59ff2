package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;

/**
 * A weekday of a notification ("ds" of NotificationSync). It names its notification itself,
 * because the reader stores notificationId from here. weekDay is ISO, 1 Monday to 7 Sunday.
 */
public class NotificationDaySync {

    @SerializedName("n")
    private String notificationId;

    @SerializedName("w")
    private Integer weekDay;

    /**
     * Times of day only, "HH:mm".
     */
    @SerializedName("s")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date startTime;

    @SerializedName("e")
    @JsonAdapter(TimeNoSecAdapter.class)
    private Date endTime;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public Integer getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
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
}
