/*
 * Serializable read-only holder of a user's numeric id and image URL, exposed only through
 * getters.
 */
package com.velnemex.tbb.user.model.response;

import java.io.Serializable;

/**
 * The public profile of a user.
 */
public class UserBean implements Serializable {
    private long id;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
