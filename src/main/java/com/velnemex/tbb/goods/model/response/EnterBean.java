package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One entry tile of the home page: titles, icon resource and the layout it is shown in.
 */
public class EnterBean implements Serializable {
    private String title;
    private String subTitle;
    private Integer img;
    private int showType;

    public EnterBean(String title, String subTitle, Integer img) {
        this.title = title;
        this.subTitle = subTitle;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Integer getImg() {
        return img;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
