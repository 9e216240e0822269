/*
 * Request for a login password change that carries the old and new passwords to the password
 * endpoint. Both setters store the MD5 digest of their argument, so the getters return hashes and
 * either field stays null until its setter is called.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

public class ModifyPswdRequestModel extends BasicRequest {
    private String oldPassword;

    private String password;

    public String getOldPassword() {
        return oldPassword;
    }

    /**
     * Both passwords go through the same MD5 call, so the server sees hashes that can be compared
     * with each other.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = MD5.Md5(oldPassword);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = MD5.Md5(password);
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/u/user/password";
    }
}
