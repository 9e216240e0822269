/*
 * Holds one channel tile built through setters: a numeric id, a display name and an image link.
 * The id can be set, but this class has no getter for it.
 */
package com.velnemex.tbb.jd.model.bean;

import java.io.Serializable;

/**
 * One JD channel tile.
 */
public class JdChannelBean implements Serializable {
    private int id;
    private String name;
    private String imageUrl;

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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
