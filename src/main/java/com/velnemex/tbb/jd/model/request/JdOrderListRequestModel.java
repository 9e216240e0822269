/*
 * Paged GET query for the user's orders that carry one validCode.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's JD orders with one validCode (GET).
 */
public class JdOrderListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;
    /**
     * Boxed like page and size, and its setter accepts null, so the status filter can be left
     * unset or cleared.
     */
    private Integer validCode;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setValidCode(Integer validCode) {
        this.validCode = validCode;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/u/jd/order/list";
    }
}
