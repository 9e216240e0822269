/*
 * Request for the custom category list; it carries no parameters of its own and only supplies the
 * fixed endpoint path.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class TaobaoCategoryRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/category/custom/list";
    }
}
