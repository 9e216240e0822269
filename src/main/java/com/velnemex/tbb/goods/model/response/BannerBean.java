package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One banner. goodsType and valueType tell what value holds (a link, a goods, merchant or
 * bargain id, ...) and where a tap leads.
 */
public class BannerBean implements Serializable {
    private String imageUrl;
    private String title;
    private int goodsType;
    private int valueType;
    private String value;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getValueType() {
        return valueType;
    }

    public String getValue() {
        return value;
    }
}
