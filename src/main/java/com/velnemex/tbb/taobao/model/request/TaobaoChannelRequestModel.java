/*
 * Holds the query values for one page of channels and names the endpoint through
 * getHttpRequestPath. The private fields have no getters, so only reflection or serialization
 * reads them.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the Taobao channels under parentId (GET).
 */
public class TaobaoChannelRequestModel extends BasicRequest {
    private Long parentId;
    private Integer page;
    private Integer size;

    /**
     * Takes a primitive long but stores a boxed Long, so parentId is null only until this is
     * called.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/channel/list";
    }
}
