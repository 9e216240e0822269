/*
 * Request model for the banner list, with no parameters and a fixed endpoint path.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 轮播
 */

public class JdBannerRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/jd/banner/list";
    }
}
