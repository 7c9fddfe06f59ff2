package com.bralelin.upp.enums;

import com.bralelin.upp.enums.iface.I18nEnum;

/**
 * Restricts the times at which a session of a service may start: FULL_HOUR on the hour only
 * (09:00), HALF_HOUR on the hour or the half hour (09:30), QUARTER_HOUR at every quarter (09:15).
 * The value is stored in service.start_time_type; 0, which no constant has, means the start time
 * is not restricted.
 */
public enum ServiceStartTimeType implements I18nEnum
{
    /**
     * Codes start at 1, because 0 is "no restriction". Keys are string resource names.
     */
    FULL_HOUR(1, "service_start_time_type_full_hour"),
    HALF_HOUR(2, "service_start_time_type_half_hour"),
    QUARTER_HOUR(3, "service_start_time_type_quarter_hour");

    private int value;
    private String key;

    ServiceStartTimeType(int value, String key)
    {
        this.value = value;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getValue() {
        return value;
    }
}
