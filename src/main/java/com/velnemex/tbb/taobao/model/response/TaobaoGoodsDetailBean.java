package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a Taobao goods item: shop name (nick), images and seller type.
 */
public class TaobaoGoodsDetailBean implements Serializable {
    private String nick;
    private List<String> smallImages;
    private int userType;

    public String getNick() {
        return nick;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public int getUserType() {
        return userType;
    }
}
