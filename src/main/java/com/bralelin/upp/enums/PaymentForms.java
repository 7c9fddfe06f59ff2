/*
 * Payment forms, each pairing a fixed numeric value with a dotted translation key that getKey
 * returns exactly as given.
 */
package com.bralelin.upp.enums;

import com.bralelin.upp.enums.iface.I18nEnum;

public enum PaymentForms implements I18nEnum
{
    /**
     * Values start at 1, so getValue never equals ordinal(); MONEY is 1 while its ordinal is 0.
     */
    MONEY(1, "payment.form.money"),
    CHECK(2, "payment.form.check"),
    CREDIT(3, "payment.form.credit.card"),
    DEBIT(4, "payment.form.debit.card"),
    SLIP(5, "payment.form.bank.slip"),
    TRANSFER(6, "payment.form.bank.transfer");

    private int value;
    private String key;

    PaymentForms(int value, String key)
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
