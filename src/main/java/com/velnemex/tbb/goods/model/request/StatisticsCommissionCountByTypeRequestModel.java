/*
 * Request carrying one dateType value, with getHttpRequestPath naming the date-based offline
 * commission statistics path; the boxed value stays null until set.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class StatisticsCommissionCountByTypeRequestModel extends BasicRequest{
    private Integer dateType;

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/offline/commission/statistics/date";
    }
}
