package com.bralelin.upp.model.dto;

import com.bralelin.upp.enums.ServicePaymentPeriodicity;
import com.bralelin.upp.enums.ServicePeriodicity;
import com.bralelin.upp.util.EnumUtils;
import com.bralelin.upp.util.I18NUtils;
import com.bralelin.upp.util.Utils;

import java.math.BigDecimal;

/**
 * A weekly plan offered in the weekly schedule screen. quantity is how many weekdays the plan
 * books per week.
 */
public class ServicePlanProScheduleDto {

    private Long id;
    private int quantity;
    private Integer paymentPeriodicity;
    private BigDecimal value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getPaymentPeriodicity() {
        return paymentPeriodicity;
    }

    public void setPaymentPeriodicity(Integer paymentPeriodicity) {
        this.paymentPeriodicity = paymentPeriodicity;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * The plans spinner shows this text, e.g. "2 x semana - mensal - R$120,00". The payment part
     * is left out when it is unknown.
     */
    @Override
    public String toString() {
        String text = quantity + " x " + I18NUtils.getString(ServicePeriodicity.WEEK);
        ServicePaymentPeriodicity payment = EnumUtils.valueOf(paymentPeriodicity, ServicePaymentPeriodicity.class);
        if (payment != null) {
            text += " - " + I18NUtils.getString(payment);
        }
        if (value != null) {
            text += " - " + Utils.formatCurrency(value);
        }
        return text;
    }
}
