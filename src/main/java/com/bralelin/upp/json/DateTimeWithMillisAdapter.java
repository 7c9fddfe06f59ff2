package com.bralelin.upp.json;

import com.bralelin.upp.util.DateUtils;

/**
 * Reads and writes a Date as "yyyy-MM-dd'T'HH:mm:ss.SSS", e.g. "2017-03-21T08:30:15.250", so a
 * value read back is the same instant to the millisecond. Works both through @JsonAdapter on a
 * field and through GsonBuilder.registerTypeAdapter, so it keeps the public no-argument
 * constructor. The text has no time zone: it is written and read in the device's default zone,
 * like DateUtils. A JSON null or an empty string reads as null.
 */
public class DateTimeWithMillisAdapter extends DateAdapter {

    public DateTimeWithMillisAdapter() {
        super(DateUtils.ISO8601_DATE_TIME_WITH_MILLIS_FORMAT);
    }
}
