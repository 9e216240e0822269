package com.velnemex.tbb.goods.model.bean;

import java.io.Serializable;

/**
 * One image offered on the share screen, and whether it is picked.
 */
public class ShareImgBean implements Serializable {
    private String imgUrl;
    private boolean check;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
