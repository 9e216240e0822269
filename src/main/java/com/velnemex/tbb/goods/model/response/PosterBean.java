/*
 * Holds one poster background image link; read-only, with no setter.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One invitation poster background.
 */
public class PosterBean implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
