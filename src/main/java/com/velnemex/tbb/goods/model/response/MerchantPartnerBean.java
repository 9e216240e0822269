package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * A merchant the user brought in, and the state of its review (checkStatus).
 */
public class MerchantPartnerBean implements Serializable {
    private String name;
    private String iconImageUrl;
    private String address;
    private float grade;
    private int checkStatus;

    public String getName() {
        return name;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getAddress() {
        return address;
    }

    public float getGrade() {
        return grade;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
