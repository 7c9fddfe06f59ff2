package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;

/**
 * Reads and writes a Date as "HH:mm", e.g. "08:30". Only the time of day travels: the date part
 * reads back as 1 January 1970. Works both through @JsonAdapter on a field and through
 * GsonBuilder.registerTypeAdapter, so it keeps the public no-argument constructor. The text has no
 * time zone: it is written and read in the device's default zone, like DateUtils. A JSON null or
 * an empty string reads as null.
 */
public class TimeNoSecAdapter extends DateAdapter {

    public TimeNoSecAdapter() {
        super(DateUtils.ISO8601_TIME_NO_SEC_FORMAT);
    }
}
