/*
 * Payment periods keyed by the lower-cased constant name with the ordinal as value; QUARTERLY
 * gives "quarterly" and 3, so reordering shifts values.
 */
package com.bralelin.upp.enums;

import com.bralelin.upp.enums.iface.I18nEnum;

public enum ServicePaymentPeriodicity implements I18nEnum
{
    ACT,
    MONTHLY,
    BIMONTHLY,
    QUARTERLY,
    SEMIANNUAL,
    ANNUAL;

    @Override
    public String getKey() {
        return this.toString().toLowerCase();
    }

    @Override
    public int getValue() {
        return this.ordinal();
    }
}
