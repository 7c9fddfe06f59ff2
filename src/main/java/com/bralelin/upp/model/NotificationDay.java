package com.bralelin.upp.model;

import java.util.Date;

/**
 * A weekday and time range suggested by a notification. weekDay is ISO, 1 Monday to 7 Sunday.
 * Lists of days are shown sorted by weekday, then by start time.
 */
public class NotificationDay implements Comparable<NotificationDay> {

    private Integer weekDay;

    private Date startTime;

    private Date endTime;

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

    /**
     * A missing weekday or start time sorts first.
     */
    @Override
    public int compareTo(NotificationDay another) {
        int result = compare(weekDay, another.weekDay);
        return result != 0 ? result : compare(startTime, another.startTime);
    }

    private static <T extends Comparable<T>> int compare(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
