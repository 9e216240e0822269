/*
 * Pairs this month's and last month's commission total with the matching order count. Values are
 * only stored: the class derives nothing, so any difference or growth figure is left to the
 * caller, and unset fields read as 0.
 */
package com.velnemex.tbb.goods.model.response;

public class StatisticsCommissionCountMonthBean {

    /**
     * Commission is a double while the matching order count is an int, so they are set separately
     * and never checked against each other.
     */
    private double thisMonthCommission;
    private int thisMonthOrderNum;
    private double lastMonthCommission;
    private int lastMonthOrderNum;

    public double getThisMonthCommission() {
        return thisMonthCommission;
    }

    public void setThisMonthCommission(double thisMonthCommission) {
        this.thisMonthCommission = thisMonthCommission;
    }

    public int getThisMonthOrderNum() {
        return thisMonthOrderNum;
    }

    public void setThisMonthOrderNum(int thisMonthOrderNum) {
        this.thisMonthOrderNum = thisMonthOrderNum;
    }

    public double getLastMonthCommission() {
        return lastMonthCommission;
    }

    public void setLastMonthCommission(double lastMonthCommission) {
        this.lastMonthCommission = lastMonthCommission;
    }

    public int getLastMonthOrderNum() {
        return lastMonthOrderNum;
    }

    public void setLastMonthOrderNum(int lastMonthOrderNum) {
        this.lastMonthOrderNum = lastMonthOrderNum;
    }
}
