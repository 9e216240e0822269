/*
 * Read-only income record for one order, linking a user id and an order id to a commission amount
 * and a status.
 */
package com.velnemex.tbb.jd.model.response;

import java.io.Serializable;

/**
 * One income record from a JD order.
 */
public class JdIncomeBean implements Serializable {
    private long id;
    private long userId;
    /**
     * jdOrderId is a long kept apart from the record's own id; nothing here checks it.
     */
    private long jdOrderId;
    private double commission;
    private long createTime;
    private String remark;
    /**
     * An int status; no fixed set of values is defined here.
     */
    private int validCode;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getJdOrderId() {
        return jdOrderId;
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

    public int getValidCode() {
        return validCode;
    }
}
