package com.velnemex.tbb.user.model.response;

import java.io.Serializable;

/**
 * A WeChat user's nickname and avatar URL, under WeChat's own key names.
 */
public class WXUserInfoBean implements Serializable {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
