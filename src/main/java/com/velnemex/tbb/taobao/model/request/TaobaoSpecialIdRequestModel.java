/*
 * Request for the user's exclusive bound id; it adds no fields and only names the fixed endpoint
 * path.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 获取专属id
 */

public class TaobaoSpecialIdRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/user/bind/id";
    }
}
