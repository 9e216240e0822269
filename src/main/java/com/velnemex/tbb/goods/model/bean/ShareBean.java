/*
 * A plain serializable holder, filled through setters and read back through getters; no method
 * checks or converts any value, so whatever a caller sets is exactly what is read back.
 */
package com.velnemex.tbb.goods.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the share screen shows for one goods item or merchant: the text, prices, link or code and
 * the images to pick from. type tells which kind of item it is.
 */
public class ShareBean implements Serializable {
    /**
     * No values for type are defined here, so callers must agree on them.
     */
    private int type;
    private String goodsName;
    private double normalPrice;
    private double currentPrice;
    /**
     * The prices and the commission are doubles, but this amount is text, so it is stored as given
     * and any formatting is left to the caller.
     */
    private String couponsPrice;
    private double commission;
    private String url;
    private String code;
    /**
     * Null until set; the setter keeps the given list itself, so toggling an image's check through
     * the getter's list changes what this bean holds.
     */
    private List<ShareImgBean> imgBeanList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCouponsPrice() {
        return couponsPrice;
    }

    public void setCouponsPrice(String couponsPrice) {
        this.couponsPrice = couponsPrice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ShareImgBean> getImgBeanList() {
        return imgBeanList;
    }

    public void setImgBeanList(List<ShareImgBean> imgBeanList) {
        this.imgBeanList = imgBeanList;
    }
}
