package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Trades a WeChat auth code for an access token and openid (GET).
 */
public class AccessTokenRequestModel extends BasicRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/wechat/access/token";
    }
}
