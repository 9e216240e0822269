/*
 * The constructor fixes the title, subtitle and icon. Subtitle colour, background colour and
 * parentId are optional and are set afterwards through setters. Until set, these optional values
 * stay null because they are boxed, so callers must check them before unboxing.
 */
package com.velnemex.tbb.taobao.model.bean;

import java.io.Serializable;

/**
 * One entry tile of the Taobao page: titles, icon resource, colours and the channel it opens.
 */
public class TaobaoEnterBean implements Serializable {
    private String title;
    private String subTitle;
    private Integer img;
    private Integer subTitleColor;
    private Integer backgroudColor;
    /**
     * parentId is null unless setParentId has been called, and passing a null value to a method
     * that takes a primitive long throws NullPointerException.
     */
    private Long parentId;

    public TaobaoEnterBean(String title, String subTitle, Integer img) {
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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
