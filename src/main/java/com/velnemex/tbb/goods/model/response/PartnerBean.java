/*
 * Read-only record of one brought-in user: a display name, a username, a picture link and a
 * creation time. It has no setters.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * A user the current user brought in.
 */
public class PartnerBean implements Serializable {
    private String name;
    private String username;
    private String imageUrl;
    /**
     * A long timestamp; its unit is not fixed here.
     */
    private long createTime;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
