/*
 * Mutable record of one order: its identity, the item, several money amounts, the buyer, payment
 * state, times and two status codes. Most fields have setters, so an order from another source can
 * be copied in field by field. No field is derived from another: prices, discount and commissions
 * are all stored exactly as set.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One order. type tells the source; Taobao (-1) and JD orders are copied into this bean, with
 * their status in tkStatus or validCode.
 */
public class OrderBean implements Serializable {
    private long id;
    /**
     * Source of the order; the class comment gives -1 for one source. Any int is kept as set, with
     * no check here.
     */
    private int type;
    private String title;
    private String imageUrl;
    /**
     * The region ids are boxed Long, so they stay null until set and their setters accept null;
     * the primitive fields instead read 0 when unset.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private int num;
    private long numIid;
    /**
     * Whether the order has a comment; the getter follows the boolean bean form isComment.
     */
    private boolean comment;
    /**
     * orderPrice, salePrice and price are three separate stored amounts; none is computed from the
     * others or from num and discountAmount, so code that copies an order must set each one
     * itself.
     */
    private double orderPrice;
    private double salePrice;
    private double price;
    /**
     * A primitive, so it reads 0 until set; couponsName and discountAmount are stored beside it
     * and are not checked against it.
     */
    private long couponsRecordId;
    private String couponsName;
    private double discountAmount;
    private long userId;
    private String username;
    private String remark;
    /**
     * ownCommission and estimateCommission are stored independently; neither is derived from the
     * other or from any price.
     */
    private double ownCommission;
    private double estimateCommission;
    private int payType;
    private int payStatus;
    /**
     * Times are plain longs and no unit is fixed here; each reads 0 until given. payTime and
     * expireTime have getters but no setters, so only a direct fill of the field gives them a
     * value.
     */
    private long createTime;
    private long payTime;
    private long expireTime;
    private long earningTime;
    /**
     * The two copied sources keep their status in these two fields; both are ints that default to
     * 0, so a 0 cannot be told apart from a status that was never set.
     */
    private int tkStatus;
    private int validCode;
    /**
     * Getter only; reads 0 unless the field is filled directly.
     */
    private long merchantId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getNumIid() {
        return numIid;
    }

    public void setNumIid(long numIid) {
        this.numIid = numIid;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getCouponsRecordId() {
        return couponsRecordId;
    }

    public void setCouponsRecordId(long couponsRecordId) {
        this.couponsRecordId = couponsRecordId;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getOwnCommission() {
        return ownCommission;
    }

    public void setOwnCommission(double ownCommission) {
        this.ownCommission = ownCommission;
    }

    public double getEstimateCommission() {
        return estimateCommission;
    }

    public void setEstimateCommission(double estimateCommission) {
        this.estimateCommission = estimateCommission;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getEarningTime() {
        return earningTime;
    }

    public void setEarningTime(long earningTime) {
        this.earningTime = earningTime;
    }

    public int getTkStatus() {
        return tkStatus;
    }

    public void setTkStatus(int tkStatus) {
        this.tkStatus = tkStatus;
    }

    public int getValidCode() {
        return validCode;
    }

    public void setValidCode(int validCode) {
        this.validCode = validCode;
    }

    public long getMerchantId() {
        return merchantId;
    }
}
