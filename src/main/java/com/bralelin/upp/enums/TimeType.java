/*
 * Time units with an explicit underscored translation key; getValue is the ordinal, so MINUTES is
 * 0 and WEEKS is 3.
 */
package com.bralelin.upp.enums;

import com.bralelin.upp.enums.iface.I18nEnum;

public enum TimeType implements I18nEnum {
    MINUTES("time_type_minutes"),
    HOURS("time_type_hours"),
    DAYS("time_type_days"),
    WEEKS("time_type_weeks");

    private String key;

    private TimeType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getValue() {
        return ordinal();
    }
}
