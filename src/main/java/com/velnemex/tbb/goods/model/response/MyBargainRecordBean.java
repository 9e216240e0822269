/*
 * Read-only record of one bargain in the user's list: the ids, the item's name and picture, three
 * prices, the helper count, the end time and two status codes. It has no setters, so its fields
 * are only read back here.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One of the user's bargains as listed: the item, the price reached, helpers so far and the
 * order made from it (orderId 0 when none yet).
 */
public class MyBargainRecordBean implements Serializable {
    /**
     * id identifies this list record, while bargainId on the next line points at the bargain
     * itself; they are separate values and neither is checked against the other.
     */
    private long id;
    private long bargainId;
    private String goodsName;
    private String imageUrl1;
    private double salePrice;
    private double promotionPrice;
    /**
     * currentPrice is stored as given; it is not computed here from salePrice, promotionPrice or
     * currentCount.
     */
    private double currentPrice;
    private int currentCount;
    private long endTime;
    private int bargainStatus;
    private int payStatus;
    private long orderId;

    public long getId() {
        return id;
    }

    public long getBargainId() {
        return bargainId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBargainStatus() {
        return bargainStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getOrderId() {
        return orderId;
    }
}
