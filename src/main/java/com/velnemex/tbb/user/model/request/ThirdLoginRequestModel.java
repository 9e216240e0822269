/*
 * Holds the three values of a third-party login.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Logs in with a third-party account (POST). thirdPlatform 1 is WeChat.
 */
public class ThirdLoginRequestModel extends BasicRequest {
    private String thirdId;
    private Integer thirdPlatform;
    private String thirdToken;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    /**
     * Takes a primitive int but stores it boxed, so thirdPlatform is null only until this is
     * called, and once set it cannot be reset to null here.
     */
    public void setThirdPlatform(int thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/third/login";
    }
}
