/*
 * Holds the paging values and status filter for one order-list query. All three are boxed Integers
 * with only setters, so any value not set stays null, and no getters exist.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's Taobao orders with one tkStatus (GET).
 */
public class TaobaoOrderListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;
    private Integer tkStatus;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTkStatus(Integer tkStatus) {
        this.tkStatus = tkStatus;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/order/list";
    }
}
