/*
 * Carries the single goods id set through setId. The returned path is a constant and does not
 * contain the id.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One goods item by id (GET).
 */
public class GoodsRequestModel extends BasicRequest {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/goods";
    }
}
