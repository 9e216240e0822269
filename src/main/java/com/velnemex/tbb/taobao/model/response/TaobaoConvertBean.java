/*
 * Carries one link-conversion result: item id, title, category, two prices, coupon links, the
 * original link and a tbkPwd string. TaobaoUtil fills it from the HTTP callback and appends the
 * user's relationId to both coupon links before passing it on.
 */
package com.velnemex.tbb.taobao.model.response;

/**
 * 高佣链接转换bean
 */

public class TaobaoConvertBean {
    private String categoryId;
    private String couponClickUrl;
    private String couponShortUrl;
    private String numIid;
    private String originalUlandLink;
    /**
     * Both prices are Strings, so any comparison or arithmetic needs parsing first; a null price
     * stays as received.
     */
    private String reservePrice;
    private String tbkPwd;
    private String title;
    private String zkFinalPrice;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    /**
     * TaobaoUtil calls this to replace the link with the same value plus a relationId parameter
     * joined by an ampersand.
     */
    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getOriginalUlandLink() {
        return originalUlandLink;
    }

    public void setOriginalUlandLink(String originalUlandLink) {
        this.originalUlandLink = originalUlandLink;
    }

    public String getTbkPwd() {
        return tbkPwd;
    }

    public void setTbkPwd(String tbkPwd) {
        this.tbkPwd = tbkPwd;
    }

    public String getCouponShortUrl() {
        return couponShortUrl;
    }

    /**
     * TaobaoUtil replaces the short link with itself plus a relationId parameter joined by a
     * question mark.
     */
    public void setCouponShortUrl(String couponShortUrl) {
        this.couponShortUrl = couponShortUrl;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
