package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's income records from Taobao orders (GET).
 */
public class TaobaoIncomeListRequestModel extends BasicRequest {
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
        return "https://api.shopapp.example/1.0/user/u/taobao/income/list";
    }
}
