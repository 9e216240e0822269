package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * The commission of one period; time is a date string.
 */
public class StatisticsCommissionBean implements Serializable {
    private String time;
    private double commission;

    public String getTime() {
        return time;
    }

    public double getCommission() {
        return commission;
    }
}
