package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One Taobao goods item: title, images, shop, final price, coupon, commission and sales.
 */
public class TaobaoGoodsBean implements Serializable {
    private long numIid;
    private long itemId;
    private String title;
    private String pictUrl;
    private List<String> smallImages;
    private String shopTitle;
    private int userType;
    private String zkFinalPrice;
    private double couponAmount;
    private String couponStartFee;
    private String couponInfo;
    private double commission;
    private int volume;
    /**
     * 1 for goods found by keyword or category (keyed by numIid), 2 for goods of a channel (keyed
     * by itemId).
     */
    private int dataType;
    /**
     * 1 shows the goods in a list row, 2 in a grid cell.
     */
    private int layoutType;

    public long getNumIid() {
        return numIid;
    }

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCouponStartFee() {
        return couponStartFee;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public double getCommission() {
        return commission;
    }

    public int getVolume() {
        return volume;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Sets the layout type of every goods item in the list and returns the same list.
     */
    public static List<TaobaoGoodsBean> setLayoutType(List<TaobaoGoodsBean> goods, int layoutType) {
        for (TaobaoGoodsBean bean : goods) {
            bean.layoutType = layoutType;
        }
        return goods;
    }
}
