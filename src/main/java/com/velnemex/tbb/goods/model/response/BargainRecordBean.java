package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One user's bargain on an item: the price cut so far (currentPrice), its state, and the order
 * made from it (orderId 0 when none yet).
 */
public class BargainRecordBean implements Serializable {
    private long id;
    private String goodsName;
    private String imageUrl1;
    private double salePrice;
    private double promotionPrice;
    private double currentPrice;
    private int bargainStatus;
    private int payStatus;
    private long orderId;

    public long getId() {
        return id;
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
