package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

/**
 * Sets a new password with a verification code (PUT). The password is sent as its MD5.
 */
public class ResetPswdRequestModel extends BasicRequest {
    private String authCode;
    private String username;
    private String password;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = MD5.Md5(password);
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/password";
    }
}
