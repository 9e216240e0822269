/*
 * Basic commission statistics request; it adds no parameters and only names the fixed endpoint
 * path.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 佣金收入基础统计
 */

public class TaobaoStatisticsCommissionCountMonthRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/commission/statistics/base";
    }
}
