/*
 * Request that declares no fields of its own and only supplies the user login endpoint path to
 * BasicRequest.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class DeleteLoginRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/u/user/login";
    }
}
