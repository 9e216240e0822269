package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the logged-in user's favourites of one source (goods, bargain or merchant) (GET).
 */
public class FavoriteListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;
    private Integer source;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/collection/list";
    }
}
