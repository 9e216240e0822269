package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the users the logged-in user brought in (GET).
 */
public class PartnerListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/user/partner/list";
    }
}
