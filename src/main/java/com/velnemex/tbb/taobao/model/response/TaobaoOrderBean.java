/*
 * Holds one order as read-only values with no setters, filled by deserialization, and each
 * primitive field reads 0 when absent.
 */
package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * One Taobao order of the user.
 */
public class TaobaoOrderBean implements Serializable {
    private long tradeId;
    private String itemTitle;
    private long numIid;
    private int itemNum;
    /**
     * The region ids are boxed Long and may be null, so unbox them only after a null check.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    /**
     * price, alipayTotalPrice, commission and estimateCommission are doubles, so money totals
     * built from them can show floating-point rounding.
     */
    private double price;
    private double alipayTotalPrice;
    private double commission;
    private double estimateCommission;
    private String username;
    private long createTime;
    /**
     * earningTime is primitive, so an order without one reads 0 rather than null.
     */
    private long earningTime;
    private int tkStatus;

    public long getTradeId() {
        return tradeId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public long getNumIid() {
        return numIid;
    }

    public int getItemNum() {
        return itemNum;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public double getPrice() {
        return price;
    }

    public double getAlipayTotalPrice() {
        return alipayTotalPrice;
    }

    public double getCommission() {
        return commission;
    }

    public double getEstimateCommission() {
        return estimateCommission;
    }

    public String getUsername() {
        return username;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEarningTime() {
        return earningTime;
    }

    public int getTkStatus() {
        return tkStatus;
    }
}
