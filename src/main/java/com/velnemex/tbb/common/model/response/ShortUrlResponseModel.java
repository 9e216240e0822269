package com.velnemex.tbb.common.model.response;

import java.io.Serializable;

/**
 * The short link made for a long one.
 */
public class ShortUrlResponseModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
