package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;

/**
 * Reads and writes a Date as "yyyy-MM-dd'T'HH:mm", e.g. "2017-03-21T08:30". Seconds and
 * milliseconds are dropped on write. Works both through @JsonAdapter on a field and through
 * GsonBuilder.registerTypeAdapter, so it keeps the public no-argument constructor. The text has no
 * time zone: it is written and read in the device's default zone, like DateUtils. A JSON null or
 * an empty string reads as null.
 */
public class DateTimeNoSecAdapter extends DateAdapter {

    public DateTimeNoSecAdapter() {
        super(DateUtils.ISO8601_DATE_TIME_NO_SEC_FORMAT);
    }
}
