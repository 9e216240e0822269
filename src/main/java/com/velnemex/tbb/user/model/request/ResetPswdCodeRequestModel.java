package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Sends a password-reset verification code to the phone number in username (POST).
 */
public class ResetPswdCodeRequestModel extends BasicRequest {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/password/code";
    }
}
