/*
 * Holds one category. id, name and parentId have setters, but imageUrl has only a getter, so a
 * category built by hand in code leaves it null.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One merchant category; parentId is 0 for a top-level one.
 */
public class CategoryBean implements Serializable {
    private int id;
    private String name;
    private String imageUrl;
    private int parentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
