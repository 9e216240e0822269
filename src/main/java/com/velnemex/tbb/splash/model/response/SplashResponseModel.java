package com.velnemex.tbb.splash.model.response;

import java.io.Serializable;

/**
 * The launch screen: an image or a video (type), and the page a tap opens (url).
 */
public class SplashResponseModel implements Serializable {
    private int type;
    private String imageUrl;
    private String videoUrl;
    private String url;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUrl() {
        return url;
    }
}
