/*
 * Groups three StatisticsCommissionCountMonthBean values under offline, tb and jd, so that monthly
 * statistics for all three travel together in one response object. It only stores and returns
 * references, and any of the three stays null if never set.
 */
package com.velnemex.tbb.goods.model.response;

public class AllPlatformStatisticsCommissionCountMonthBean {

    private StatisticsCommissionCountMonthBean offline;
    private StatisticsCommissionCountMonthBean tb;
    private StatisticsCommissionCountMonthBean jd;


    public StatisticsCommissionCountMonthBean getOffline() {
        return offline;
    }

    public void setOffline(StatisticsCommissionCountMonthBean offline) {
        this.offline = offline;
    }

    public StatisticsCommissionCountMonthBean getTb() {
        return tb;
    }

    public void setTb(StatisticsCommissionCountMonthBean tb) {
        this.tb = tb;
    }

    public StatisticsCommissionCountMonthBean getJd() {
        return jd;
    }

    public void setJd(StatisticsCommissionCountMonthBean jd) {
        this.jd = jd;
    }
}
