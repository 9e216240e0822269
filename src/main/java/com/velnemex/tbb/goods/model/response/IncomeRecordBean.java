/*
 * Holds one income record with a setter on every field, so records from other sources can be
 * copied in field by field.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One income record. type tells the source; Taobao (-1) and JD records are copied into this
 * bean, with their status in tkStatus or validCode.
 */
public class IncomeRecordBean implements Serializable {
    private long id;
    /**
     * type tells which source the record came from, and so which status field to read. Its value
     * is whatever the code filling the bean sets.
     */
    private int type;
    private long userId;
    private long orderId;
    /**
     * commission is a double, so summing many records carries floating-point rounding.
     */
    private double commission;
    private long createTime;
    private String remark;
    /**
     * tkStatus and validCode both default to 0, so a record copied from one source leaves the
     * other source's status at 0.
     */
    private int tkStatus;
    private int validCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTkStatus() {
        return tkStatus;
    }

    public void setTkStatus(int tkStatus) {
        this.tkStatus = tkStatus;
    }

    public int getValidCode() {
        return validCode;
    }

    public void setValidCode(int validCode) {
        this.validCode = validCode;
    }
}
