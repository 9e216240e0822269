/*
 * Holds one coupon the user owns. The coupon data is read-only, and the single mutable flag,
 * check, is changed through setCheck.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One coupon the user holds; check marks the one picked for a payment. The amounts work as in
 * CouponsBean.
 */
public class CouponsRecordBean implements Serializable {
    /**
     * id is a boxed Long and may be null, unlike merchantId, which reads 0 when absent.
     */
    private Long id;
    private long merchantId;
    private String couponsName;
    private int couponsType;
    private double commonCouponsDeduction;
    private double conditionPrice;
    private double conditionDeduction;
    private int couponsRate;
    private long startTime;
    private long endTime;
    /**
     * check is the only field with a setter. A new instance starts false, so no coupon is picked
     * until setCheck(true) is called. Nothing here clears the flag on other records, so a caller
     * keeping a single pick must reset the rest itself.
     */
    private boolean check;

    public Long getId() {
        return id;
    }

    public long getMerchantId() {
        return merchantId;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
