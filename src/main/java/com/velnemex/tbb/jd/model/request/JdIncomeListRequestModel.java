package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's income records from JD orders (GET).
 */
public class JdIncomeListRequestModel extends BasicRequest {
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
        return "https://api.shop.example/1.0/user/u/jd/income/list";
    }
}
