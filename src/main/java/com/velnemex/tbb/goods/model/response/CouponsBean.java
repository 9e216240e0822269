package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One coupon a merchant offers. couponsType tells which of the amounts applies: a plain
 * deduction, a deduction above conditionPrice, or a rate.
 */
public class CouponsBean implements Serializable {
    private Long id;
    private String couponsName;
    private int couponsType;
    private double commonCouponsDeduction;
    private double conditionPrice;
    private double conditionDeduction;
    private int couponsRate;
    private long startTime;
    private long endTime;

    public Long getId() {
        return id;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public double getCommonCouponsDeduction() {
        return commonCouponsDeduction;
    }

    public double getConditionPrice() {
        return conditionPrice;
    }

    public double getConditionDeduction() {
        return conditionDeduction;
    }

    public int getCouponsRate() {
        return couponsRate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
