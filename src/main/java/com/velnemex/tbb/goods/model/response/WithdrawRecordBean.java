/*
 * Read-only record of one withdrawal request: its amount, its channel, two separate progress codes
 * and an optional refusal text.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One withdrawal: amount, channel (1 WeChat, 2 Alipay), review and remittance states.
 */
public class WithdrawRecordBean implements Serializable {
    private long id;
    private double withdrawMoney;
    /**
     * The class comment gives 1 and 2; any other int is stored unchecked.
     */
    private int withdrawType;
    /**
     * status and remittanceStatus are independent codes; refuseReason is a plain string that is
     * not tied to either one here.
     */
    private int status;
    private int remittanceStatus;
    private String refuseReason;
    private long createTime;

    public long getId() {
        return id;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public int getStatus() {
        return status;
    }

    public int getRemittanceStatus() {
        return remittanceStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public long getCreateTime() {
        return createTime;
    }
}
