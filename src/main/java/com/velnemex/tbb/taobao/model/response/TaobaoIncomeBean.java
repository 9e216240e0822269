/*
 * Holds one income record as read-only values with no setters, so each field comes from
 * deserialization. An absent number reads as 0 and an absent remark as null. commission is a
 * double, so sums over several records can carry floating-point rounding.
 */
package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * One income record from a Taobao order.
 */
public class TaobaoIncomeBean implements Serializable {
    private long id;
    private long userId;
    private long tbOrderId;
    private double commission;
    private long createTime;
    private String remark;
    private int tkStatus;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getTbOrderId() {
        return tbOrderId;
    }

    public double getCommission() {
        return commission;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getTkStatus() {
        return tkStatus;
    }
}
