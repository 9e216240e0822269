package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Removes one favourite by its own id (DELETE, logged-in user).
 */
public class FavoriteDeleteRequestModel extends BasicRequest {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/collection";
    }
}
