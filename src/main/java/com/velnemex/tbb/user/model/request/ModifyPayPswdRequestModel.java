/*
 * Request that carries a new payment password to the pay-password endpoint. The setter stores the
 * MD5 digest of its argument, so the getter returns that hash rather than the text passed in.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

public class ModifyPayPswdRequestModel extends BasicRequest {
    private String payPassword;

    public String getPayPassword() {
        return payPassword;
    }

    /**
     * Hashing at assignment means the field is a digest whenever it has been set, so callers must
     * pass plain text and must not hash it again.
     */
    public void setPayPassword(String payPassword) {
        this.payPassword = MD5.Md5(payPassword);
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/u/user/pay/password";
    }
}
