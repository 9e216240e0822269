/*
 * Holds one goods item with getters only, so no method changes its state once it is filled.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One goods item of a merchant, with its images, prices, commissions and terms of use.
 */
public class GoodsDetailBean implements Serializable {
    private long id;
    private long merchantId;
    private String name;
    /**
     * The images and the content pictures are five numbered fields each. A slot may be null, and
     * adding a sixth means a new field and getter.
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
     * Prices are primitives, so a missing value reads 0.0, and a 0.0 promotionPrice cannot be told
     * apart from an absent one.
     */
    private double salePrice;
    private double promotionPrice;
    /**
     * commission and shareCommission are separate amounts; nothing here derives either one from
     * the other or from the prices.
     */
    private double commission;
    private double shareCommission;
    /**
     * The name is spelled disabledDay here but disableDays in BargainBean, so code reading both
     * types must call the matching getter for each.
     */
    private String disabledDay;
    private String useRegulations;
    private String description;

    public long getId() {
        return id;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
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

    public double getCommission() {
        return commission;
    }

    public double getShareCommission() {
        return shareCommission;
    }

    public String getDisabledDay() {
        return disabledDay;
    }

    public String getUseRegulations() {
        return useRegulations;
    }

    public String getDescription() {
        return description;
    }
}
