/*
 * Request for the user's promotion slot, with no parameters of its own; only the endpoint path is
 * supplied.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 获取淘宝推广位
 */

public class TaobaoPidRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/pid";
    }
}
