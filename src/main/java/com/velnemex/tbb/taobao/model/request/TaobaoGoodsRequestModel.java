/*
 * Holds the search for one page of goods. q or cat chooses the goods, sort orders them, and page
 * and size pick the slice. Every field is a nullable String or Integer with only a setter, so any
 * value the caller does not set stays null.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of Taobao goods found by keyword q or category cat (GET).
 */
public class TaobaoGoodsRequestModel extends BasicRequest {
    private String q;
    private String cat;
    private String ip;
    private String deviceType;
    private String deviceValue;
    private String sort;
    private Integer page;
    private Integer size;

    public void setQ(String q) {
        this.q = q;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
    }

    /**
     * sort is stored exactly as given, and nothing here checks it against accepted values.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/goods/list";
    }
}
