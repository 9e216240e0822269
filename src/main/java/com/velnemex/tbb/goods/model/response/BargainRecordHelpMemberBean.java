package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One member who helped cut a price, and by how much.
 */
public class BargainRecordHelpMemberBean implements Serializable {
    private String name;
    private String imageUrl;
    private double bargainedPrice;
    private long updateTime;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getBargainedPrice() {
        return bargainedPrice;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
