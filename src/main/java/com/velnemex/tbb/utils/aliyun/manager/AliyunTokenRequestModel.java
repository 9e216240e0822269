/*
 * Request with no parameters of its own that only supplies the fixed endpoint path the token GET
 * is sent to.
 */
package com.velnemex.tbb.utils.aliyun.manager;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class AliyunTokenRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "https://api.app.example/1.0/user/file/sts";
    }
}
