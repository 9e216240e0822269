package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The WeChat profile behind an access token and openid (GET). The reply is the bare
 * WXUserInfoBean, without the usual response wrapper.
 */
public class WechatUserInfoRequestModel extends BasicRequest {
    private String access_token;
    private String openid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/wechat/userinfo";
    }
}
