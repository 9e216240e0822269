/*
 * Carries one goods entry of a list response: id, name, an image URL, a status flag, a disabled
 * day, two prices, an order count and two commission amounts. It implements Serializable, and
 * every field is a primitive or a String, so an instance can be serialized whole. Setters store
 * values unchecked, and unset numbers read as 0.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

public class GoodsListBean implements Serializable {

    private long id;
    private String name;
    private String imageUrl1;
    /**
     * As a boolean property its getter is isStatus rather than getStatus, which is the name
     * JavaBean-based mappers expect.
     */
    private boolean status;
    /**
     * Kept as text. The class never parses it, so its format is whatever the producer sends.
     */
    private String disabledDay;
    /**
     * The two prices are stored independently. The class neither compares them nor derives one
     * from the other, so a promotion price above the sale price is accepted as given.
     */
    private double promotionPrice;
    private double salePrice;
    private int orderNum;
    /**
     * Commission and shareCommission are separate inputs. Neither is computed from the prices or
     * from each other here.
     */
    private double commission;
    private double shareCommission;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDisabledDay() {
        return disabledDay;
    }

    public void setDisabledDay(String disabledDay) {
        this.disabledDay = disabledDay;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(double shareCommission) {
        this.shareCommission = shareCommission;
    }
}
