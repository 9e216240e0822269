package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * Commission and number of orders over one period type.
 */
public class StatisticsCommissionCountByTypeBean implements Serializable {
    private double commission;
    private int orderNum;

    public double getCommission() {
        return commission;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
