/*
 * Holds one bargain item with getters only; the class itself never writes any of its fields.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One bargain item: goods, prices, how many helpers it needs (count) and has had
 * (currentCount), when it ends, and its merchant.
 */
public class BargainBean implements Serializable {
    private long id;
    private String goodsName;
    /**
     * The five image slots and five content slots are separate fields, not arrays. Any slot may be
     * null, and a sixth would need its own field and getter.
     */
    private String imageUrl1;
    private String imageUrl2;
    private String imageUrl3;
    private String imageUrl4;
    private String imageUrl5;
    private String contentUrl1;
    private String contentUrl2;
    private String contentUrl3;
    private String contentUrl4;
    private String contentUrl5;
    /**
     * The prices are primitives, so an absent value reads 0.0 rather than null.
     */
    private double salePrice;
    private double promotionPrice;
    /**
     * count and currentCount also read 0 when absent. The helpers still missing is count minus
     * currentCount; for example, 5 and 3 leave 2.
     */
    private int count;
    private int currentCount;
    /**
     * endTime is a long with no unit stated here, and it reads 0 when absent.
     */
    private long endTime;
    private String disableDays;
    private String useRegulations;
    private String description;
    private String merchantName;
    private String address;
    private String mobile;
    /**
     * The coordinates are primitives, so 0.0 for both may mean the values were absent rather than
     * a real place.
     */
    private double latitude;
    private double longitude;

    public long getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getImageUrl4() {
        return imageUrl4;
    }

    public String getImageUrl5() {
        return imageUrl5;
    }

    public String getContentUrl1() {
        return contentUrl1;
    }

    public String getContentUrl2() {
        return contentUrl2;
    }

    public String getContentUrl3() {
        return contentUrl3;
    }

    public String getContentUrl4() {
        return contentUrl4;
    }

    public String getContentUrl5() {
        return contentUrl5;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDisableDays() {
        return disableDays;
    }

    public String getUseRegulations() {
        return useRegulations;
    }

    public String getDescription() {
        return description;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
