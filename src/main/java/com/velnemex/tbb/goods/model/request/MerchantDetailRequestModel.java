/*
 * Carries one merchant id for a detail lookup.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One merchant by id (GET).
 */
public class MerchantDetailRequestModel extends BasicRequest {
    private Long id;

    /**
     * Takes a primitive long that is boxed into the field, so the id is never null once this has
     * been called; before that it is null.
     */
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/merchant";
    }
}
