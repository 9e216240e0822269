package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Asks for the WeChat Pay parameters of an existing order (POST, logged-in user).
 */
public class AddOrderWechatRequestModel extends BasicRequest {
    private Long orderId;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/wechat";
    }
}
