/*
 * Commission statistics request grouped by date type; dateType is the only field it adds to
 * BasicRequest, and it targets its own fixed endpoint.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 佣金收入按照日期类型统计
 */

public class TaobaoStatisticsCommissionCountByTypeRequestModel extends BasicRequest {
    /**
     * Boxed Integer, so it stays null until set; no range check is made on the value.
     */
    private Integer dateType;

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/u/taobao/commission/statistics/date";
    }
}
