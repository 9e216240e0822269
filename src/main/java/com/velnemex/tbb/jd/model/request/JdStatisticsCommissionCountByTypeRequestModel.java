/*
 * Request model for commission totals over a date range, chosen by dateType and sent to a fixed
 * statistics path.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * 根据时间区间统计的总金额接口
 */

public class JdStatisticsCommissionCountByTypeRequestModel extends BasicRequest {
    /**
     * Boxed, so it stays null until setDateType is called.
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
        return "https://api.shop.example/1.0/user/u/jd/commission/statistics/date";
    }
}
