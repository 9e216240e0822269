/*
 * Describes one entry tile of the page. The constructor fixes the title, subtitle and icon
 * resource, while the colours and parent id are set afterwards.
 */
package com.velnemex.tbb.jd.model.bean;

import java.io.Serializable;

/**
 * One entry tile of the JD page: titles, icon resource and colours.
 */
public class JdEnterBean implements Serializable {
    private String title;
    private String subTitle;
    /**
     * img, subTitleColor and backgroudColor are boxed Integers, so they stay null until given and
     * a reader can tell an unset colour from the colour value 0.
     */
    private Integer img;
    private Integer subTitleColor;
    private Integer backgroudColor;
    /**
     * A primitive, so it reads 0 until setParentId is called; there is no getter for it.
     */
    private long parentId;

    public JdEnterBean(String title, String subTitle, Integer img) {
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

    public Integer getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(Integer subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public Integer getBackgroudColor() {
        return backgroudColor;
    }

    public void setBackgroudColor(Integer backgroudColor) {
        this.backgroudColor = backgroudColor;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
