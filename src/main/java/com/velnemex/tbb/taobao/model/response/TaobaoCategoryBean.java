package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * One Taobao category tab; categoryStr is the category ids it searches.
 */
public class TaobaoCategoryBean implements Serializable {
    private String categoryName;
    private String categoryStr;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryStr() {
        return categoryStr;
    }
}
