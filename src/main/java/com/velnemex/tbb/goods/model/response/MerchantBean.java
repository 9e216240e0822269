/*
 * Holds one merchant as read-only data plus one layout field, type, which only the static
 * setDataType changes. Callers fetch a list, pass it through setDataType to choose the layout, and
 * then read getType per item when showing it.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One merchant: its images, place, grade, opening hours and the best coupon and commission of
 * its goods.
 */
public class MerchantBean implements Serializable {
    private long id;
    private String name;
    private String iconImageUrl;
    private String merchantHeadUrl;
    /**
     * The eight gallery slots are separate fields, and any of them may be null.
     */
    private String merchantUrl1;
    private String merchantUrl2;
    private String merchantUrl3;
    private String merchantUrl4;
    private String merchantUrl5;
    private String merchantUrl6;
    private String merchantUrl7;
    private String merchantUrl8;
    private String categoryName;
    private String address;
    private String mobile;
    private double latitude;
    private double longitude;
    /**
     * grade is a float, unlike the double amounts, and it reads 0 when absent.
     */
    private float grade;
    private double averageConsumption;
    /**
     * businessStart and businessEnd are longs with no unit given here.
     */
    private long businessStart;
    private long businessEnd;
    private String couponsStr;
    /**
     * These best and lowest figures are plain fields; nothing in this class computes them from
     * goods, and 0.0 also stands for absent.
     */
    private double maxCoupon;
    private double maxCommission;
    private double minPromotionPrice;
    private double minSalePrice;
    private int orderNum;
    /**
     * Layout the lists show this merchant in (1 list, the default; 2 grid; 3 the not-yet-open
     * tile), set through setDataType.
     */
    private int type = 1;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMerchantHeadUrl() {
        return merchantHeadUrl;
    }

    public String getMerchantUrl1() {
        return merchantUrl1;
    }

    public String getMerchantUrl2() {
        return merchantUrl2;
    }

    public String getMerchantUrl3() {
        return merchantUrl3;
    }

    public String getMerchantUrl4() {
        return merchantUrl4;
    }

    public String getMerchantUrl5() {
        return merchantUrl5;
    }

    public String getMerchantUrl6() {
        return merchantUrl6;
    }

    public String getMerchantUrl7() {
        return merchantUrl7;
    }

    public String getMerchantUrl8() {
        return merchantUrl8;
    }

    public String getCategoryName() {
        return categoryName;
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

    public float getGrade() {
        return grade;
    }

    public double getAverageConsumption() {
        return averageConsumption;
    }

    public long getBusinessStart() {
        return businessStart;
    }

    public long getBusinessEnd() {
        return businessEnd;
    }

    public String getCouponsStr() {
        return couponsStr;
    }

    public double getMaxCoupon() {
        return maxCoupon;
    }

    public double getMaxCommission() {
        return maxCommission;
    }

    public double getMinPromotionPrice() {
        return minPromotionPrice;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets the layout type of every merchant in the list and returns the same list.
     */
    public static List<MerchantBean> setDataType(List<MerchantBean> merchants, int type) {
        // Mutates each element in place, so every other holder of these objects sees the new type
        // too. An empty list returns unchanged, and a null list throws NullPointerException from
        // the loop.
        for (MerchantBean merchant : merchants) {
            merchant.type = type;
        }
        // Returns the argument itself, not a copy. For example, setDataType(list, 2) leaves list
        // and the result as the same object, with every type set to 2.
        return merchants;
    }
}
