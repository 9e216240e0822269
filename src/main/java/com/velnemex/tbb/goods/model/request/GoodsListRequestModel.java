/*
 * Carries a merchant id and a size limit for listing that merchant's goods. Both are boxed and
 * stay null until their setters run, and the returned path is fixed.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The goods items of one merchant (GET).
 */
public class GoodsListRequestModel extends BasicRequest {
    private Long merchantId;
    private Integer size;

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/goods/list";
    }
}
