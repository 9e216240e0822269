package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Trades a Taobao OAuth code for an access token (GET).
 */
public class TaobaoAccessTokenRequestModel extends BasicRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/access/token";
    }
}
