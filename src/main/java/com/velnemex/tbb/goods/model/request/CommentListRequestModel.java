/*
 * Holds the query for one page of a merchant's comments: callers fill merchantId, page and size
 * through the setters, and getHttpRequestPath returns a fixed endpoint. All three fields stay null
 * until set.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the comments on one merchant (GET).
 */
public class CommentListRequestModel extends BasicRequest {
    private Long merchantId;
    private Integer page;
    private Integer size;

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/comment/list";
    }
}
