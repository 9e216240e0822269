/*
 * Holds the page, size and parent id of a category query and names its fixed endpoint.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the categories under parentId; 0 gives the top level (GET).
 */
public class CategoryRequestModel extends BasicRequest {
    private Integer page;
    private Long parentId;
    private Integer size;

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Takes a primitive long, so the parent can't be cleared to null here; pass 0 for the top
     * level.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/category/list";
    }
}
