/*
 * Request for the banner list; it adds no fields to BasicRequest and only supplies the fixed
 * endpoint path.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class TaobaoBannerRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/banner/list";
    }
}
