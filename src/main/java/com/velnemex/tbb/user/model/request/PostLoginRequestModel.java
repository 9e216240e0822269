package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

/**
 * Logs in with username and password (POST). The password is sent as its MD5, as
 * ModifyPswdRequestModel sends it.
 */
public class PostLoginRequestModel extends BasicRequest {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = MD5.Md5(password);
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/login";
    }
}
