/*
 * Holds one order record as read-only values. There are no setters and no constructor that takes
 * values, so each field is filled by a deserializer that writes fields directly. A field that is
 * missing from the input keeps its Java default of 0, 0.0 or null.
 */
package com.velnemex.tbb.jd.model.response;

import java.io.Serializable;

/**
 * One JD order of the user.
 */
public class JdOrderListBean implements Serializable {
    private long orderId;
    private String skuName;
    private long skuId;
    private int skuNum;
    /**
     * The region ids are boxed Long, so unlike the primitive ids above they can be null, and
     * unboxing them without a check throws NullPointerException.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private double price;
    private double estimateCosPrice;
    private double commission;
    private String username;
    /**
     * createTime and finishTime are primitive, so an absent time reads as 0 rather than null.
     */
    private long createTime;
    private long finishTime;
    private int validCode;

    public long getOrderId() {
        return orderId;
    }

    public String getSkuName() {
        return skuName;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuNum() {
        return skuNum;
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

    public double getEstimateCosPrice() {
        return estimateCosPrice;
    }

    public double getCommission() {
        return commission;
    }

    public String getUsername() {
        return username;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getValidCode() {
        return validCode;
    }
}
