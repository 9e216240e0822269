package com.velnemex.tbb.user.model.response;

import java.io.Serializable;

/**
 * The WeChat openid and access token got for an auth code.
 */
public class WXAccessTokenBean implements Serializable {
    private String openid;
    private String accessToken;

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
