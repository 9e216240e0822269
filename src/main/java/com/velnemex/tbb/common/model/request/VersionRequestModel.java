package com.velnemex.tbb.common.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Asks for the newest app version published for one platform (GET).
 */
public class VersionRequestModel extends BasicRequest {
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-backend.example/1.0/user/version";
    }
}
