/*
 * Carries paging and a status filter for the user's order list. Each setter takes a boxed Integer,
 * so passing null puts that field back to null.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's orders in one status (GET).
 */
public class OrderListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;
    private Integer status;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/list";
    }
}
