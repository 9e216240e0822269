/*
 * Request model for the base commission statistics, with no parameters and a fixed path.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 基础统计接口
 */

public class JdStatisticsCommissionCountMonthRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/u/jd/commission/statistics/base";
    }
}
