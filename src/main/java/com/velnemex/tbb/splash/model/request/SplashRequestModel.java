/*
 * A request with no extra fields whose getHttpRequestPath returns the fixed launch endpoint that
 * the splash screen data is fetched from.
 */
package com.velnemex.tbb.splash.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class SplashRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/launch";
    }

}
