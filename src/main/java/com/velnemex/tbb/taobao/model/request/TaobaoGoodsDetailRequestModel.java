/*
 * Goods detail request that carries one string of item ids and points at the fixed goods endpoint.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 获取商品详情
 */

public class TaobaoGoodsDetailRequestModel extends BasicRequest {
    /**
     * A single String rather than a list; null until setNumIids is called.
     */
    private String numIids;

    public String getNumIids() {
        return numIids;
    }

    public void setNumIids(String numIids) {
        this.numIids = numIids;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/goods";
    }
}
