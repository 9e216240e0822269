/*
 * Holds the id of the user to look up; id is boxed and stays null until setId is called.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The public profile of one user (GET).
 */
public class UserRequestModel extends BasicRequest {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user";
    }
}
