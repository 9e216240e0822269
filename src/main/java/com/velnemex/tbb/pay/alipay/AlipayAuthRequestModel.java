/*
 * Request model for the Alipay auth call, with no parameters and a fixed endpoint path.
 */
package com.velnemex.tbb.pay.alipay;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class AlipayAuthRequestModel extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/u/alipay/auth";
    }
}
