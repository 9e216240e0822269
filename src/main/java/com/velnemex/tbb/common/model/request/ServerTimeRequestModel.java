/*
 * Request model for getServerTime; its only behaviour is returning the fixed server-date endpoint
 * path.
 */
package com.velnemex.tbb.common.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class ServerTimeRequestModel  extends BasicRequest{

    @Override
    public String getHttpRequestPath() {

        return "http://api.app-backend.example/1.0/user/date";
    }
}
