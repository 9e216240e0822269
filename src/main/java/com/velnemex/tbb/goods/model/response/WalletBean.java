/*
 * Holds a user's wallet figures: an available amount, a disabled total plus three separately kept
 * disabled amounts, and withdraw and freeze amounts, along with creation and update times. All are
 * plain stored values with getters and setters, and unset fields read as 0.
 */
package com.velnemex.tbb.goods.model.response;

public class WalletBean {

    private long userId;
    private double ableMoney;
    /**
     * Stored independently of the three disabled amounts below. The class does not check that they
     * add up to this total: with 5, 3 and 2 below, disableMoney may still hold any value.
     */
    private double disableMoney;
    private double disableJdMoney;
    private double disableTbMoney;
    private double disableOfflineMoney;
    /**
     * Withdraw and freeze amounts are not subtracted from ableMoney here. Any such arithmetic
     * belongs to whoever fills the bean.
     */
    private double withdrawMoney;
    private double freezeMoney;
    /**
     * Both times are plain longs that the class never sets itself, so updateTime changes only when
     * a caller sets it.
     */
    private long createTime;
    private long updateTime;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getAbleMoney() {
        return ableMoney;
    }

    public void setAbleMoney(double ableMoney) {
        this.ableMoney = ableMoney;
    }

    public double getDisableMoney() {
        return disableMoney;
    }

    public void setDisableMoney(double disableMoney) {
        this.disableMoney = disableMoney;
    }

    public double getDisableJdMoney() {
        return disableJdMoney;
    }

    public void setDisableJdMoney(double disableJdMoney) {
        this.disableJdMoney = disableJdMoney;
    }

    public double getDisableTbMoney() {
        return disableTbMoney;
    }

    public void setDisableTbMoney(double disableTbMoney) {
        this.disableTbMoney = disableTbMoney;
    }

    public double getDisableOfflineMoney() {
        return disableOfflineMoney;
    }

    public void setDisableOfflineMoney(double disableOfflineMoney) {
        this.disableOfflineMoney = disableOfflineMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public double getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(double freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
