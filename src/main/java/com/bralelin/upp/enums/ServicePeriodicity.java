/*
 * Service periods keyed by the lower-cased name with the ordinal as value; PACKAGE_PLAN gives
 * "package_plan" and 6.
 */
package com.bralelin.upp.enums;

import com.bralelin.upp.enums.iface.I18nEnum;

public enum ServicePeriodicity implements I18nEnum
{
    WEEK,
    FORTNIGHT,
    MONTH,
    QUARTER,
    SEMESTER,
    YEAR,
    PACKAGE_PLAN;

    @Override
    public String getKey() {
        return this.toString().toLowerCase();
    }

    @Override
    public int getValue() {
        return this.ordinal();
    }
}
