package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Sends a sign-up verification code to the phone number in username (POST).
 */
public class PostRegisterCodeRequestModel extends BasicRequest {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/register/code";
    }
}
