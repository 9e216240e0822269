package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Turns a Taobao goods id or link into the logged-in user's coupon link and password (GET).
 */
public class TaobaoConvertRequestModel extends BasicRequest {
    private String para;

    public void setPara(String para) {
        this.para = para;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/convert";
    }
}
