package com.velnemex.tbb.common.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Asks for a short link for a URL-encoded long link (POST).
 */
public class ShortUrlRequestModel extends BasicRequest {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-backend.example/1.0/user/short/url";
    }
}
