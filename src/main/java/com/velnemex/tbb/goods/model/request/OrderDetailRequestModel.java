package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One of the logged-in user's orders by id (GET).
 */
public class OrderDetailRequestModel extends BasicRequest {
    private Long id;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order";
    }
}
