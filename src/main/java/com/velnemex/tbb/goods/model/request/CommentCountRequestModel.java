/*
 * Holds a single merchant id, null until set, and the fixed endpoint for the count.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Number of comments on one merchant (GET).
 */
public class CommentCountRequestModel extends BasicRequest {
    private Long merchantId;

    /**
     * A null argument is stored as it is.
     */
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/comment/count";
    }
}
