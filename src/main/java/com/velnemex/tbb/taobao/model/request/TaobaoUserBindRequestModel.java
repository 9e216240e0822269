package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Binds the Taobao account of a session key to the logged-in user (GET).
 */
public class TaobaoUserBindRequestModel extends BasicRequest {
    private String sessionKey;

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/user/bind";
    }
}
